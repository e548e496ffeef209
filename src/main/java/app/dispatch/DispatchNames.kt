package app.dispatch

/** The 7-argument bus post under the name the reward dialog imports it by: [placeholder] goes on the bus under [key]. */
fun postEvent(plainMessage: String, tagStyle: String, value: String, eventBus: eventbus.EventBusCore, key: String, placeholder: Any, time: Long) =
    eventBus.postEvent(key, placeholder, time)
