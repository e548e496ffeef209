/*
 * Builds a coin ad for coinNum, hooks the dialog's reward listener and ad controller to it, shows
 * it from the activity, notifies the host, then closes the dialog for non-novices.
 */
package app.promo.ui

import app.ads.AdDialogUtils
import com.app.mobile.ui.core.createCoinAd

fun RewardAdDialog2.submitCoins(coinNum: Int) {
    val adFragment = createCoinAd(coinNum)
    adFragment.setOnRewardListener(rewardListener)
    adFragment.setOnDismissListener(this.getAdController())
    this.dismissListener = null
    // No ad is shown if the fragment is detached from its activity.
    activity?.let {
        AdDialogUtils.showAdDialog(
            "",
            "",
            it.supportFragmentManager,
            "",
            "",
            adFragment,
            it.supportFragmentManager
        )
    }
    notifyHostCancel()
    notifyHostDismiss()
    if (!isNovice()) {
        this.dismissAllowingStateLoss()
    }
}
