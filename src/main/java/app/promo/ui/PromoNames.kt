package app.promo.ui

import eventbus.EventBusCore

/** The bus's post under the name AdRequests calls it by. */
internal fun EventBusCore.request(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

/** The loaded ad's show() under the name the coin dialog calls it by. */
fun ad.cache.FlyweightAd2.showAd(activity: android.app.Activity, parentView: android.view.ViewGroup, listener: ad.cache.AdEventListener?) =
    show(activity, parentView, listener)
