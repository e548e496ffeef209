package feedback

import app.bridge.context.ToastHelper
import notice.Notices

/** Shows a failure message (a hidden string) as a toast through the given helper. */
object FeedbackTracker {
    @JvmStatic
    fun track(text: String, key: String, toast: ToastHelper) = Notices.show(text, key, toast)
}

/** The toast of a hidden-string message under the name the ad popup shows its errors by. */
typealias ErrorNotifier = notice.Notices
