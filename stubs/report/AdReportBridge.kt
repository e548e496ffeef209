// Stand-in for the event-report SDK (not on Maven Central): it starts at once, tells the app it is ready on the
// main thread, and keeps nothing to send, so ensureReady, flush and report have nothing to do. It sends nothing.
package report

import android.app.Application
import android.os.Handler
import android.os.Looper

class AdReportBridge private constructor() {

    var config: InitConfig? = null
        private set

    fun ensureReady() {
    }

    fun flush() {
    }

    /** Starting the bridge from a screen: it is ready at once. */
    fun init() = ensureReady()
    /** Sends what is queued: the same as [flush]. */
    fun report() = flush()

    /** Drops what is queued: nothing is kept here. */
    fun clear() {
    }

    companion object {
        @JvmField
        val instance = AdReportBridge()

        @JvmStatic
        fun getInstance(): AdReportBridge = instance

        @JvmStatic
        fun builder(): AdReportBridge = instance

        @JvmStatic
        fun get(): AdReportBridge = instance

        @JvmStatic
        fun reporter(): AdReportBridge = instance

        /** The queue of user events. */
        @JvmStatic
        fun userEvents(): AdReportBridge = instance

        @JvmStatic
        fun initAnalytics(application: Application, config: InitConfig, paramsProvider: Any?, callback: Callback) {
            instance.config = config
            Handler(Looper.getMainLooper()).post { callback.onReady() }
        }
    }
}
