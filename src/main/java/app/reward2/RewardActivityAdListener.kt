/*
 * Listens to the reward activity's ad. On a reward it checks the ad's uuid, adId and requestId,
 * hides the progress dialog and sets the task store's zero time to the next server day. It then
 * disables the watch-ad button, stops its pulse, and opens a RewardDialog whose dismiss goes to
 * RewardResultHandler. An ad error only hides the progress dialog and reports an event.
 */
package app.reward2

import ad.cache.ArgChecker as AdBaseModule
import ad.cache.AdEventListener
import ads.error.ApiError
import app.bridge.context.AppHolder
import app.bridge.context.MILLIS_PER_DAY
import app.bridge.context.startOfDay
import servertime.TimeSync as ServerClock
import strings.StringDecoder
import app.task.TaskStore
import PelteZo.EventTracker
import com.app.mobile.ui.core.R

class RewardActivityAdListener(private val activity: RewardActivity) : AdEventListener {

    override fun onAdReward(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdBaseModule.checkArgs(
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
        activity.dismissProgressDialog()
        // The zero time is startOfDay of the server time plus one MILLIS_PER_DAY, so a reward at
        // any hour moves it to the same next-day value.
        TaskStore.shared.setZeroTime(ServerClock.getServerTime().startOfDay() + MILLIS_PER_DAY)
        activity.binding.watchAdButton.setImageResource(R.drawable.reward_button_disabled)
        activity.binding.watchAdButton.isEnabled = false
        activity.pulseAnimator.end()
        RewardDialog().apply {
            dismissListener =
                RewardResultHandler(this, this@RewardActivityAdListener.activity)
        }.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    override fun onAdError(adError: ApiError) {
        activity.dismissProgressDialog()
        EventTracker.track("", "", AppHolder.instance)
    }
}
