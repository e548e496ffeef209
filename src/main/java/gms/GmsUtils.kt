package gms

import PelteZo.EventTracker

/** Event reports of the cash dialogs, handed on to the app's tracker. */
object GmsUtils {
    @JvmStatic
    fun reportPendingEvent(name: String) = EventTracker.reportEvent(name)
}
