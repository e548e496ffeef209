/*
 * Handles events from a fallback rewarded ad shown inside the daily reward dialog. Show and click
 * events are ignored, and an error is only tracked. When a reward is granted, the identifiers go
 * to the validator first. The host is then told to cancel and a hint is shown. A server task is
 * started with the reward details, and a load request for a WalletPlaceholder is sent through the
 * event bus.
 */
package app.reward2

import ads.error.ApiError
import app.reward2.RewardShowListener as AdEventListener
import app.reward2.RewardArgsValidator as ArgsValidator
import app.reward2.RewardPosts as AdRequests
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import strings.StringDecoder as Strings
import app.task.TaskManager
import server.task.ServerTaskParams
import Ef183Efff6f.EventTracker
import app.bridge.context.ToastHelper

class FallbackAdCallback(
    private val dailyRewardDialog: DailyRewardDialog
) : AdEventListener {

    override fun onAdShow() {}

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {
        EventTracker.track("", "", ToastHelper.instance)
    }

    override fun onRewardGranted(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // Checks the uuid, ad id and request id before the dialog or the task manager are touched.
        ArgsValidator.checkArgs<String>(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId,
        )
        dailyRewardDialog.notifyHostCancel()

        Strings.lookup("",
            "").let {
            dailyRewardDialog.showHint(it)
        }
        Strings.lookup("",
            ""
        ).let {
            // The task is keyed by the looked-up string and carries every reward field except the
            // request id.
            TaskManager.shared.startTask(
                it,
                ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
            )
            val placeholder = WalletPlaceholder()
            // A new WalletPlaceholder instance is passed along with its class name, given twice,
            // and the event bus taken from the locator.
            AdRequests.loadAd<WalletPlaceholder>(
                "",
                "",
                WalletPlaceholder::class.java.name,
                ServiceLocator.EventBusProvider.get(EventBus::class.java),
                WalletPlaceholder::class.java.name,
                placeholder,
                0L,
            )
        }
    }

}
