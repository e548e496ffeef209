package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import app.base.ActivityTracker
import app.bridge.context.ToastHelper
import kotlinx.coroutines.delay
import server.task.ServerTaskParams

/** Shows the novice dialog's reward video a second after it loaded, in the activity in front. */
suspend fun ShowAdAfterDelayTask(adFlyweight: FlyweightAd2, dialog: NoviceRewardDialog) {
    delay(1000)
    val activity = ActivityTracker.instance.currentActivity ?: return
    adFlyweight.show(activity, dialog.binding.adContainer, NoviceRewardAdListener(dialog))
}

/**
 * The novice reward video's events, as the other novice dialogs take them: once shown, the loading dialog goes;
 * a click marks the ad; the video's report is kept for the server task and closes the dialog through its close hook
 * ([NoviceRewardDialog.onCloseAction]); an error lets the user try again.
 */
class NoviceRewardAdListener(private val dialog: NoviceRewardDialog) : AdEventListener {
    override fun onAdShow() {
        dialog.adDialog.dismissAllowingStateLoss()
    }

    override fun onAdClick() {
        dialog.markAdClicked()
    }

    override fun onAdError(adError: ApiError) {
        dialog.adDialog.dismissAllowingStateLoss()
        ToastHelper.show("", "", ToastHelper.instance)
        dialog.binding.okButton.isClickable = true
    }

    override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        FirstTaskStore.saveTaskAdInfo(ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
        dialog.closeDialog()
    }
}
