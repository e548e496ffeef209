// Stand-in for the report SDK's device reporter (not on Maven Central): it reads what Android tells about this
// app and device; the values that only the SDK's own server hands out (ids, attribution) stay empty. It sends nothing.
package bridge

import android.annotation.SuppressLint
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import app.bridge.context.AppContextHolder
import java.util.Locale

object AdReportBridge {
    class Common(
        val pkgName: String?, val ldid: String, val uptimeMillis: Long, val oaid: String?, val romn: String,
        val romver: String, val mac: String?, val anid: String, val imei: String?, val ntv: String, val cntv: String,
        val cc: String,
    )

    class Device(val hid: String, val sid: String, val atm: String, val atrb: String)

    object Reporter {
        @SuppressLint("HardwareIds")
        fun reportCommon(): Common {
            val androidId = AppContextHolder.context?.let {
                Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
            } ?: ""
            return Common(
                pkgName = AppContextHolder.context?.packageName, ldid = androidId,
                uptimeMillis = SystemClock.elapsedRealtime(), oaid = null, romn = Build.DISPLAY ?: "",
                romver = Build.VERSION.INCREMENTAL ?: "", mac = null, anid = androidId, imei = null,
                ntv = Build.VERSION.RELEASE ?: "", cntv = "", cc = Locale.getDefault().country,
            )
        }

        fun reportDevice(): Device = Device(hid = "", sid = "", atm = "", atrb = "")
    }

    val reporter: Reporter get() = Reporter

    /** The bridge itself, as the ad web page reaches it. */
    @JvmStatic
    fun instance(): AdReportBridge = this

    /** Writes the queued events to the log (the Analytics stand-in's report). */
    fun report() = analytics.Analytics.report()
}
