/*
 * Forwards an ad request to the supplied event bus as a request call carrying the key, placeholder
 * and time.
 */
package app.promo.ui

import app.reward2.WalletPlaceholder
import eventbus.EventBusCore as EventBus
object AdRequests {

    @JvmStatic
    fun loadAd(
        plainMessage: String,
        tagStyle: String,
        value: String,
        eventBus: EventBus,
        key: String,
        placeholder: Any,
        time: Long,
    ) {
        eventBus.request(key, placeholder, time)
    }
}
