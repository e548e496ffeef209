// Stand-in for the analytics SDK (not on Maven Central): it queues the events the app reports, as the SDK does
// before it uploads them, and writes them to Android's log when the app asks it to report; it sends nothing.
package analytics

import android.util.Log

object Analytics {
    private val pending = ArrayList<String>()
    private var previous: String? = null

    @JvmStatic
    fun getInstance(): Analytics = this

    @JvmStatic
    fun report(action: String, category: String, takeTime: Long, customParams: Map<String, Any>?, needReportPrevious: Boolean) {
        synchronized(pending) {
            if (needReportPrevious) previous?.let { pending += it }
            val event = "$category$action time=$takeTime params=${customParams ?: emptyMap<String, Any>()}"
            pending += event
            previous = event
        }
    }

    @JvmStatic
    fun logEvent(action: String, customParams: Map<String, Any>? = null) =
        report(action, "", 0L, customParams, false)

    /** Writes the queued events to the log and empties the queue. */
    @JvmStatic
    fun report() {
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        events.forEach { Log.i("Analytics", it) }
    }
}
