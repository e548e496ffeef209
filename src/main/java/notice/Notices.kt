package notice

import app.bridge.context.ToastHelper

/** Short messages to the user, shown as a toast, under the name the login code uses. */
object Notices {
    fun show(text: String, key: String, target: Any?) = ToastHelper.show(text, key, target)
    fun showError(text: String, key: String, target: Any?) = ToastHelper.show(text, key, target)
}
