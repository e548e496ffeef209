package app.promo.ui

import app.ad.dialog.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseRewardDialog<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    var rewardListener: RewardListener? = null

    /** The event prefix in the form some reward dialogs override it. */
    open fun eventPrefix(): String = ""
    override fun getEventPrefix(): String = eventPrefix()

    /** The set-up hook in the form some reward dialogs override it. */
    open fun init() {}
    override fun onViewCreated() = init()

    /** Whether the dialog reports its events, in the form some reward dialogs override it. */
    open fun getAnalysisEnable(): Boolean = true
    override fun isAnalyticsEnabled(): Boolean = getAnalysisEnable()

    fun setOnRewardListener(onRewardListener: RewardListener?) {
        this.rewardListener = onRewardListener
    }

    /** Told when the dialog's rewarded ad has loaded (the prize wheel grants a spin only for a loaded ad). */
    var adLoadedListener: (() -> Unit)? = null

    fun setOnAdLoadedListener(listener: () -> Unit) {
        adLoadedListener = listener
    }

}
