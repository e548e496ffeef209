/*
 * Drives the withdraw screen's rewarded ad. Once the ad loads, it shows a hint and hands the ad's
 * ids, price and timing to RewardTaskRunner, whose result goes to a RewardAdResultListener running
 * in the activity's lifecycle scope. Clicks and shows are reported only while the activity's
 * adTrackingEnabled is on, and an ad error turns that flag off and hides the loading view.
 */
package app.reward2

import ad.cache.AdArguments
import ad.cache.AdEventListener
import ads.error.ApiError
import ads.loader.AdLoader
import androidx.lifecycle.lifecycleScope
import PelteZo.EventTracker
import app.bridge.context.AppHolder
import app.task.RewardTaskRunner
import strings.StringDecoder as StringHelper
import com.app.mobile.ui.core.R

class WithdrawRewardAdLoadListener(private val withdrawActivity: WithdrawActivity) : AdEventListener {

    override fun onAdLoaded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdArguments.checkArgs("", "", uuid, "", "", adId, "", "", requestId)

        withdrawActivity.showHint(StringHelper.text("", ""))
        RewardTaskRunner.start(uuid, StringHelper.text("", ""), slotId, platformId, adId, price, adActivityTime, RewardAdResultListener(withdrawActivity), withdrawActivity.lifecycleScope)
    }

    override fun onAdClick() {
        if (withdrawActivity.adTrackingEnabled) {
            app.tracking.EventTracker.reportAdClick(StringHelper.text("", ""))
        }
        // The banner's height comes from a dimension resource, truncated to whole pixels.
        AdLoader.getInstance().showBanner(1040, withdrawActivity.resources.getDimension(R.dimen.Fh342Fhhhh6).toInt(), 0)
    }

    override fun onAdError(adError: ApiError) {
        withdrawActivity.adTrackingEnabled = false
        withdrawActivity.hideLoading()
        EventTracker.trackEvent("", "", AppHolder)
    }

    override fun onAdShow() {
        if (withdrawActivity.adTrackingEnabled) {
            app.tracking.EventTracker.reportAdShow(StringHelper.text("", ""))
        }
    }
}
