/*
 * Forwards each event string it receives unchanged to the shared event tracker, adding no other
 * data.
 */
package syvefen

import ads.loader.EventCallback
import PelteZo.EventTracker

/**
 * 事件转发器：将所有事件转发给 EventTracker。
 */
internal class EventForwarder : EventCallback {

    /**
     * 当发生广告事件时被调用，其余参数使用默认值。
     *
     * @param event 事件标识字符串
     */
    override fun onEvent(event: String) {
        EventTracker.instance.trackEvent(event)
    }
}
