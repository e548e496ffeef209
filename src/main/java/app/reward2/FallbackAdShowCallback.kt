/*
 * Loads the fallback ad for the daily reward dialog. On success it shows the ad in the dialog's ad
 * container with a FallbackAdCallback, and on failure it tracks the error; both paths notify the
 * host to cancel.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import Ef183Efff6f.EventTracker
import app.bridge.context.ToastHelper

class FallbackAdShowCallback(
    private val dailyRewardDialog: DailyRewardDialog
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        dailyRewardDialog.notifyHostCancel()
        // requireActivity throws if the dialog is no longer attached when the load completes.
        adFlyweight.show(
            dailyRewardDialog.requireActivity(),
            dailyRewardDialog.binding.adContainer,
            FallbackAdCallback(dailyRewardDialog)
        )
    }

    override fun onAdError() {
        EventTracker.track("", "", ToastHelper.instance)
        dailyRewardDialog.notifyHostCancel()
    }
}
