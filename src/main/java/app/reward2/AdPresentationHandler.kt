/*
 * Handles the result of loading a reward ad for a RewardScreen. On success it shows the ad in the
 * screen's ad container, with a nested listener for playback events. On load or playback errors it
 * dismisses the screen and shows an error toast. On a reward it checks the arguments and reports
 * the reward, then either passes the adapter's current item to WalletManager or reports failure
 * and dismisses.
 */
package app.reward2

import ad.cache.ArgChecker as AdBaseModule
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ad.load.AdLoadListener
import ads.error.ApiError
import PelteZo.EventTracker as TrafficMonitor
import app.reward2.WalletManager
import app.bridge.context.ToastHelper
import app.bridge.context.ToastHelper as ToastAssistant

/**
 * 广告加载回调处理类。
 *
 * 加载成功时在页面的广告容器中展示广告并监听播放结果；
 * 加载失败时上报事件、关闭页面并提示用户。
 */
class AdPresentationHandler(private val screen: RewardScreen) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        TrafficMonitor.reportAdLoad("")

        // 调用 Flyweight 显示，并传递一个能够监听生命周期和奖励事件的内部 Listener
        val container = screen.binding.adContainer
        // The listener keeps the same screen, so later playback callbacks act on the screen that
        // requested the ad.
        adFlyweight.show(screen, container, AdPlayListener(screen))
    }

    override fun onAdError() {
        TrafficMonitor.reportAdLoad("")
        screen.dismissScreen()
        ToastAssistant.showError("", "", ToastHelper)
    }

    /**
     * 广告播放回调监听器
     */
    class AdPlayListener(private val screen: RewardScreen) : AdEventListener {

        override fun onAdShow() {
        }

        override fun onAdClick() {
        }

        override fun onAdError(error: ApiError) {
            screen.dismissScreen()
            ToastAssistant.showError("", "", ToastHelper)
        }

        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdBaseModule.checkArgs("", "", uuid,
                "", "", adId,
                "", "",
                requestId)
            val monitor = TrafficMonitor
            monitor.reportReward("")

            val scr = screen
            // 仍有待处理的条目时继续处理当前条目，否则结束并提示
            if (RewardScreen.stateOf(scr).index < scr.adapter.items.size) {
                val candidate = scr.adapter.items[scr.adapter.position]
                WalletManager.showRewardAd(candidate, WithdrawResultListener(scr))
            } else {
                monitor.reportRewardFailed("")
                scr.dismissScreen()
                ToastAssistant.showError("", "", ToastHelper)
            }
        }
    }
}
