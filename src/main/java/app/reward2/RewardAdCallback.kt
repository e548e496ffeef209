/*
 * Handles events from the main rewarded ad in the daily reward dialog. On close, it passes the
 * dialog's current activity to the onClosed lambda, which does nothing by default. A granted
 * reward runs these steps: validate the ids, notify the host, show a hint, start a server task and
 * request a WalletPlaceholder load.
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

class RewardAdCallback(
    private val dailyRewardDialog: DailyRewardDialog,
    private val onClosed: (android.app.Activity?) -> Unit = {}
) : AdEventListener {

    // Fragment.activity is null when the dialog is detached, so onClosed may receive null.
    override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
        onClosed(dailyRewardDialog.activity)

    override fun onAdShow() {}

    override fun onAdClick() {}

    // Errors are only tracked, and the dialog state is left unchanged.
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
        // Validation comes before any side effect on the dialog or on the tasks.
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
        dailyRewardDialog.showHint(Strings.lookup("",""))
        // The lookup is called separately here, once for the hint and once for the task key.
        TaskManager.shared.startTask(
            Strings.lookup("",""),
            ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        val placeholder = WalletPlaceholder()
        // Sends the load request for a new WalletPlaceholder, passing its class name twice and the
        // event bus instance from the locator.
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
