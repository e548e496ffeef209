package app.tracker

import PelteZo.EventTracker

/** The event tracker under the name and calls the wallet reward screen reports its withdraw steps by. */
object PageTracker {
    @JvmStatic fun dismissOnClick(action: String) = EventTracker.reportClickEvent(action)
    @JvmStatic fun reportScreenEvent(action: String) = EventTracker.reportScreenEvent(action)
}
