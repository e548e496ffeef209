package logging

import app.bridge.context.ToastHelper
import notice.Notices

/** Shows a failure message (a hidden string) as a toast through the given helper. */
object EventLogger {
    @JvmStatic
    fun logEvent(text: String, key: String, toast: ToastHelper) = Notices.show(text, key, toast)
}
