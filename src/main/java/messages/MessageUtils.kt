package messages

import app.bridge.context.ToastHelper
import notice.Notices

/** A hidden-string message shown as a toast (notice.Notices), in the form the wheel calls. */
object MessageUtils {
    @JvmStatic
    fun showMessage(text: String, key: String, toast: ToastHelper) = Notices.show(text, key, toast)
}
