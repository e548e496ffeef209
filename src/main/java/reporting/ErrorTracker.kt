package reporting

import app.bridge.context.ToastHelper
import strings.StringDecoder

/** Shows a hidden error message through the toast helper it is handed (the ad web page's load error). */
object ErrorTracker {
    @JvmStatic
    fun trackError(text: String, key: String, toast: ToastHelper) = toast.showText(StringDecoder.decode(text, key))

    fun report(text: String, key: String, toast: ToastHelper) = trackError(text, key, toast)
}
