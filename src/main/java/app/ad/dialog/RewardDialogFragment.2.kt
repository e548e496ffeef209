package app.ad.dialog

import ad.cache.AdArguments
import ad.cache.AdEventListener
import ad.cache.FlyweightAd
import ads.error.ApiError
import ads.loader.AdLoader
import app.base.ActivityTracker
import app.bridge.context.ToastHelper
import app.promo.ui.AdEligibility
import strings.StringDecoder
import app.task.TaskManagerBase
import app.telemetry.ErrorReporter
import PelteZo.EventTracker as AdEventTracker
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import server.task.ServerTaskParams

class RewardDialogFragment : BaseBindingDialogFragment<DialogRewardBinding, RewardDialogInitParams>() {

    private class AdDisplayCoroutine(
        private val adFlyweight: FlyweightAd,
        private val fragment: RewardDialogFragment
    ) {
        // Waits a second, then shows the ad in the current activity, if there is one
        suspend fun run() {
            delay(1000L)
            val activity = ActivityTracker.instance.currentActivity ?: return
            adFlyweight.show(activity, fragment.binding.layout, object : AdEventListener {
                override fun onAdShow() {
                    AdEventTracker.trackAdShow(StringDecoder.decode("", ""))
                }

                override fun onAdClick() {
                    fragment.adDialog.dismissAllowingStateLoss()
                    fragment.markAdClicked()
                    AdEventTracker.trackAdClick(StringDecoder.decode("", ""))
                    fragment.lifecycleScope.launch {
                        delay(5000L)
                        AdLoader.instance.setAdOption(1040,
                            activity.resources.getDimension(R.dimen.ad_preload_height).toInt())
                        AdLoader.instance.setAdOption(1020)
                        if (!AdEligibility.isEligible()) {
                            AdEventTracker.trackDelayedAdLoad(StringDecoder.decode("", ""))
                            AdLoader.instance.loadAd(1022,
                                callback = DelayedAdShowCallback(fragment), scope = fragment.lifecycleScope)
                        }
                    }
                }

                override fun onAdError(adError: ApiError) {
                    fragment.adDialog.dismissAllowingStateLoss()
                    ErrorReporter.reportError("", "", ToastHelper.instance)
                    fragment.binding.adButton.isClickable = true
                }

                override fun onAdReward(uuid: String, slotId: Int, platformId: Int,
                                        adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    AdArguments.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                    AdEventTracker.trackAdReward(StringDecoder.decode("", ""))
                    val adBonusAmount = FirstTaskStore.adReport?.amount ?: 0
                    // The combined amount decides which task gets started
                    val eventName = if (price + adBonusAmount > 3_000_000) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                    TaskManagerBase.shared.startTask(eventName,
                        ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
                    fragment.exitAndDismiss()
                }
            })
        }
    }

}
