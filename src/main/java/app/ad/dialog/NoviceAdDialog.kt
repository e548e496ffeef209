package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ad.cache.checkArgs
import ads.error.ApiError
import ads.error.AdErrors
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.ad.dialog.Tracker
import app.base.ActivityTracker
import app.bridge.context.CountdownHelper
import app.bridge.context.ToastHelper
import app.bridge.context.ViewUtils
import servertime.TimeSync as ServerClock
import app.promo.ui.AdEligibility
import app.reward2.WalletManager
import app.task.CombinedTaskManager
import server.task.ServerTaskParams
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceAdDialog {

    private fun initAdSdk() {
        lifecycleScope.launch {
            CombinedTaskManager.reportResult(false)
            WalletManager.lastTime = ServerClock.getServerTime()
        }
    }

    /**
     * 中插广告事件监听
     */
    class NoviceOverlayAdListener(private val dialog: NoviceAdDialog) : AdEventListener {
        override fun onAdClick() {
            Tracker.reportAdEvent("${dialog.eventPrefix}_novice_overlap_ad_click")
        }

        override fun onAdShow() {
            Tracker.reportAdEvent("${dialog.eventPrefix}_novice_overlap_ad_show")
            CountdownHelper.startCountdown(
                seconds = 8,
                scope = dialog.lifecycleScope,
                onTick = {
                    if (it == 0) {
                        ViewUtils.hideView(dialog.binding.countdownText)
                    } else {
                        dialog.binding.countdownText.text = "${it}s后自动领取"
                    }
                },
                onTimeout = {
                    if (!dialog.closed) {
                        dialog.dismissDialog()
                    }
                }
            )
        }

        override fun onAdError(adError: ApiError) {
        }

        override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            checkArgs("", "", uuid, "", "", adId, "", "", requestId)
            Tracker.reportCloseEvent("${dialog.eventPrefix}_novice_overlap_ad_close")
            if (!dialog.closed) {
                dialog.dismissDialog()
            }
        }
    }

    /**
     * 广告事件监听
     */
    class DialogAdListener(private val dialog: NoviceAdDialog) : AdEventListener {

        override fun onAdClick() {
            Tracker.reportClickEvent("${dialog.eventPrefix}_ad_click")
        }

        override fun onAdShow() {
            dialog.popupDialog.dismissAllowingStateLoss()
            dialog.onOverlayShown()
            Tracker.reportAdEvent("${dialog.eventPrefix}_ad_show")
            dialog.lifecycleScope.launch {
                delay(5000)
                if (!AdEligibility.isEligible()) {
                    Tracker.reportTriggerEvent("${dialog.eventPrefix}_overlap_ad_trigger")
                    AdLoader.getInstance().loadOverlayAd(
                        1024,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                Tracker.reportLoadSuccessEvent("${dialog.eventPrefix}_overlap_ad_load_success")
                                ActivityTracker.getInstance().currentActivity?.let {
                                    adFlyweight.show(it, dialog.binding.adContainer, object : AdEventListener {
                                        override fun onAdClick() {
                                            Tracker.reportAdEvent("${dialog.eventPrefix}_overlap_ad_click")
                                        }

                                        override fun onAdShow() {
                                            Tracker.reportAdEvent("${dialog.eventPrefix}_overlap_ad_show")
                                        }

                                        override fun onAdError(adError: ApiError) {
                                        }

                                        override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                            checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                                            Tracker.reportCloseEvent("${dialog.eventPrefix}_overlap_ad_close")
                                        }
                                    })
                                }
                            }

                            override fun onAdError() {
                            }
                        },
                        scope = dialog.lifecycleScope
                    )
                }
            }
        }

        override fun onAdError(adError: ApiError) {
            dialog.popupDialog.dismissAllowingStateLoss()
            AdErrors.reportFailure("", "", ToastHelper)
            dialog.binding.adButton.isClickable = true
        }

        override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            checkArgs("", "", uuid, "", "", adId, "", "", requestId)
            Tracker.reportCloseEvent("${dialog.eventPrefix}_ad_close")
            FirstTaskStore.adSlotConfig = ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
            //直接加载下一个广告
            AdLoader.getInstance().loadNextAd(1020)
        }
    }
}
