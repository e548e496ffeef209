package app.promo.ui

import app.base.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseRewardDialog<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    var rewardListener: RewardListener? = null

    /** The event prefix in the form some reward dialogs override it. */
    open fun eventPrefix(): String = ""
    override fun getEventPrefix(): String = eventPrefix()

    fun setOnRewardListener(onRewardListener: RewardListener?) {
        this.rewardListener = onRewardListener
    }

}
