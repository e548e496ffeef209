package app.ad.dialog

import events.EventNameBuilder

/** The tracker under the name this package imports. */
typealias Tracker = PelteZo.EventTracker

/** Intent action names: the package name joined with a suffix such as ".action.LAUNCHER". */
object IntentActions {
    object ActionBuilder {
        @JvmStatic fun buildAction(vararg parts: Any?): String = EventNameBuilder.build(*parts)
    }
}
