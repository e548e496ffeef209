/*
 * Receives ad load results for the coin reward screen. On success it tells the fragment to cancel
 * its host state, then shows the ad in the fragment's ad container. On a reward it checks the
 * arguments, shows a hint, starts a server task with the reward details and queues a follow-up ad
 * load. Load errors and display errors are both tracked with AdEventCodes.AD_ERROR.
 */
package app.reward2

import ad.cache.AdArgs
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import app.promo.ui.AdRequests
import app.task.TaskCompanion
import app.reward2.AdEventCodes
import server.task.ServerTaskParams
import eventbus.EventBusCore as ServiceLocator
import service.TaskScheduler
import strings.StringDecoder
import PelteZo.EventTracker
import reward.TaskRunnable
/**
 * 金币奖励界面的广告加载回调，加载成功后展示广告。
 */
class AdShowCallback(private val fragment: CoinRewardFragment) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        // notifyHostCancel also runs on reward and on load failure, but not on a display error.
        fragment.notifyHostCancel()
        val activity = fragment.requireActivity()
        val adContainer = fragment.bindingOf().adContainer

        adFlyweight.show(activity, adContainer, object : AdEventListener {
            override fun onAdShow() {}
            override fun onAdClick() {}

            override fun onAdError(adError: ApiError) {
                EventTracker.track(
                    "", "", AdEventCodes.AD_ERROR
                )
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
                AdArgs.checkArgs(
                    "", "", uuid, "", "", adId,
                    "", "", requestId
                )
                fragment.notifyHostCancel()

                fragment.showHint(StringDecoder.decode("", ""))

                // The reward fields are copied into ServerTaskParams; requestId goes only to the
                // argument check.
                TaskCompanion.startTask(
                    StringDecoder.decode("", ""),
                    ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
                )

                val data = TaskRunnable()
                val scheduler = ServiceLocator.get(TaskScheduler::class.java)
                val name = TaskRunnable::class.java.name
                // TaskRunnable's class name is passed twice, together with the scheduler from the
                // service locator, the TaskRunnable instance and this zero delay.
                val delayMillis: Long = 0

                AdRequests.loadAd(
                    "",
                    "",
                    name,
                    scheduler,
                    name,
                    data,
                    delayMillis
                )
            }
        })
    }

    override fun onAdError() {
        EventTracker.track(
            "", "", AdEventCodes.AD_ERROR
        )
        fragment.notifyHostCancel()
    }
}
