package events

import app.bridge.context.ToastHelper
import strings.StringDecoder

/** Shows a hidden message through the toast helper it is handed (the about screen's "copied" note). */
object EventLog {
    @JvmStatic
    fun track(text: String, key: String, toast: ToastHelper) = toast.showText(StringDecoder.decode(text, key))
}
