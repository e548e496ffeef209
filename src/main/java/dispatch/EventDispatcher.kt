package dispatch

import eventbus.EventBusCore

/** Posts an event on the bus after its delay (app.promo.ui.AdRequests), under the name the wallet dispatches by. */
object EventDispatcher {
    fun dispatch(plainMessage: String, tagStyle: String, value: String, eventBus: EventBusCore, key: String, event: Any, time: Long) =
        app.promo.ui.AdRequests.loadAd(plainMessage, tagStyle, value, eventBus, key, event, time)
}
