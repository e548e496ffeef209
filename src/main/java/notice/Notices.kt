/*
 * Decodes a hidden message with its key and shows it as a toast; every method, under either alias,
 * ends in the same show call.
 */
package notice

import app.bridge.context.ToastHelper
import strings.StringDecoder

/** Shows a hidden-string message as a toast through the given helper. */
object Notices {
    @JvmStatic
    fun show(text: String, key: String, toast: ToastHelper) = toast.showText(StringDecoder.decode(text, key))

    @JvmStatic
    fun showError(text: String, key: String, toast: ToastHelper) = show(text, key, toast)

    fun track(text: String, key: String, toast: ToastHelper) = show(text, key, toast)

    fun logEvent(text: String, key: String, toast: ToastHelper) = show(text, key, toast)
}

typealias ErrorNotifier = Notices
typealias Notifier = Notices
