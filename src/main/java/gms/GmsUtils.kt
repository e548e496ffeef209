package gms

import PelteZo.EventTracker

/** Event reports of the cash dialogs, handed on to the app's tracker. */
object GmsUtils {
    @JvmStatic
    fun reportPendingEvent(name: String) = EventTracker.reportEvent(name)

    /** An event with its parameters, and a failure under its class name (the GMS withdraw dialog's reports). */
    @JvmStatic
    fun reportEvent(name: String, vararg params: Pair<String, Any>) =
        EventTracker.reportEvent(name, customParams = params.toMap().ifEmpty { null })

    @JvmStatic
    fun reportError(error: Throwable) = EventTracker.reportErrorEvent(error.javaClass.simpleName)
}
