/*
 * Loads the daily reward dialog's ad. Once loaded, it closes the host's loading and, only while
 * the dialog still has an activity, shows the ad in its container with a RewardAdCallback that
 * calls onAdClosed, which subclasses override. A failure logs an event and closes the loading.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import PelteZo.EventTracker
import app.bridge.context.ToastHelper

open class DailyAdShowCallback(
    private val dailyRewardDialog: DailyRewardDialog
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        dailyRewardDialog.notifyHostCancel()
        if (dailyRewardDialog.activity != null) {
            adFlyweight.show(
                dailyRewardDialog.requireActivity(),
                dailyRewardDialog.binding.adContainer,
                RewardAdCallback(dailyRewardDialog, ::onAdClosed)
            )
        }
    }

    /** What the dialog does once the ad closed. */
    open fun onAdClosed(activity: android.app.Activity?) {}

    override fun onAdError() {
        EventTracker.track("", "", ToastHelper.instance)
        dailyRewardDialog.notifyHostCancel()
    }

}
