/*
 * Handles the result of a reward ad request for WalletActivity. On load, the progress dialog is
 * closed and the ad is shown in the activity's ad container. On reward, the arguments are checked,
 * a hint is shown, a server task is started with the reward details, and another ad is requested
 * for a WalletPlaceholder. Display errors and load failures are logged, and a load failure also
 * closes the progress dialog.
 */
package app.reward2

import ad.cache.AdEventListener
import ad.cache.ArgChecker as AdParams
import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener as AdListener
import app.bridge.context.AppHolder
import ads.error.ApiError
import eventbus.EventBus
import eventbus.EventBusProvider
import server.task.ServerTaskParams
import strings.StringDecoder
import task.TaskRegistry
import tracking.EventLogger
import app.promo.ui.AdRequests.loadAd

class RewardAdLoadListener(private val walletActivity: WalletActivity) : AdListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        walletActivity.dismissProgressDialog()
        adFlyweight.show(walletActivity, walletActivity.binding.adContainer, object :
            AdEventListener {
            override fun onAdShow() {
            }

            override fun onAdClick() {

            }

            override fun onAdError(adError: ApiError) {
                EventLogger.log(
                    "",
                    "",
                    AppHolder.toastHelper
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
                AdParams.checkArgs(
                    "",
                    "",
                    uuid,
                    "",
                    "",
                    adId,
                    "",
                    "",
                    requestId
                )
                // The dialog is dismissed here as well as on load, so it is closed by the time the
                // hint appears.
                walletActivity.dismissProgressDialog()
                walletActivity.showHint(StringDecoder.decode("", ""))
                // The reward's fields are copied into ServerTaskParams; requestId goes only to the
                // argument check above, not to the task.
                TaskRegistry.shared.startTask(
                    StringDecoder.decode("", ""),
                    ServerTaskParams(
                        uuid,
                        slotId,
                        platformId,
                        adId,
                        price,
                        adActivityTime
                    )
                )

                val placeholder = WalletPlaceholder()
                val eventBus = EventBusProvider.get(EventBus::class.java)
                val name = WalletPlaceholder::class.java.name
                // The next ad request uses the shared EventBus, the placeholder's class name for
                // two arguments, and a final value of 0L.
                loadAd("", "", name, eventBus, name, placeholder, 0L)
            }
        })
    }

    override fun onAdError() {
        EventLogger.log("", "", AppHolder.toastHelper)
        walletActivity.dismissProgressDialog()
    }

}
