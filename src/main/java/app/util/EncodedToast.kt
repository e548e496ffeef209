package app.util

import app.bridge.context.ToastHelper
import strings.StringDecoder

/** Shows a hidden-string message as a toast. */
object EncodedToast {
    @JvmStatic
    fun show(data: String, key: String, toast: ToastHelper) = toast.showText(StringDecoder.decode(data, key))
}
