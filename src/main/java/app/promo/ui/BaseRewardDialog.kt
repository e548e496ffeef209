package app.promo.ui

import app.base.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseRewardDialog<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    var rewardListener: RewardListener? = null

    fun setOnRewardListener(onRewardListener: RewardListener?) {
        this.rewardListener = onRewardListener
    }

}
