package app.promo.ui

import eventbus.EventBusCore

/** The bus's post under the name AdRequests calls it by. */
internal fun EventBusCore.request(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

/** The locator's get under the name the withdraw dialog asks it for the bus. */
fun <T : androidx.lifecycle.ViewModel> EventBusCore.Locator.getChannel(cls: Class<T>): T = get(cls)

/** A level's click threshold, as the withdraw dialog reads it. */
val app.reward2.WithdrawLevelData.count: Int get() = cnt

/** The bus post of the withdraw dialog (AdRequests.loadAd). */
object EventPosting {
    @JvmStatic
    fun post(plainMessage: String, tagStyle: String, value: String, eventBus: EventBusCore, key: String, event: Any, time: Long) =
        AdRequests.loadAd(plainMessage, tagStyle, value, eventBus, key, event, time)
}
