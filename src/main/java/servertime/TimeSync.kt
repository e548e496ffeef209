/*
 * Estimates server time as the local clock minus a stored offset and offers date and duration
 * formatting helpers. syncWithServer, when forced or when more than SYNC_INTERVAL has passed since
 * the last sync, starts a coroutine tied to the process lifecycle that fetches a response, and
 * applyServerTime parses it and resets the offset and last-sync time. Every time getter reads that
 * shared state, and until a sync succeeds the offset stays zero.
 */
package servertime

import strings.StringDecoder
import Feeee668e5F.parseTimeResponse
import request.RequestBuilder
import flows.FlowSource
import app.base.CoroutineLauncher
import support.TypeTokens
import androidx.lifecycle.ProcessLifecycleOwner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

object TimeSync {
    private val TAG = StringDecoder.decode("", "")
    private const val SYNC_INTERVAL = 30 * 60 * 1000 // 30分钟同步一次
    
    /**
     * Local minus server millis, e.g. local 1,000,000 and server 990 s give 10,000, so
     * getServerTime subtracts 10,000.
     */
    private var clockOffset: Long = 0
    private var lastSyncTime: Long = 0

    private val dateFormat = SimpleDateFormat(StringDecoder.decode("",""), Locale.CHINA)
    
    fun getServerTime(): Long {
        return System.currentTimeMillis() - clockOffset
    }

    // The names under which the callers read the server time
    @get:JvmName("serverTimeMillis") val serverTime: Long get() = getServerTime()
    fun now(): Long = getServerTime()
    val now: Long get() = getServerTime()
    fun serverTime(): Long = getServerTime()
    fun currentTimeMillis(): Long = getServerTime()
    val instance: TimeSync get() = this

    // 格式化时长（秒转时分秒）
    fun formatDuration(seconds: Int): String {
        // 3725 seconds gives 1, 2 and 5.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return String.format(StringDecoder.decode("",""), hours, minutes, secs)
    }
    
    fun formatTime(timestamp: Long, format: String): String {
        val date = Date(timestamp)
        // Built per call with the default locale, unlike the shared dateFormat.
        val formatter = SimpleDateFormat(format)
        return formatter.format(date)
    }

    fun getWeekdayName(timestamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        
        // Read in the default time zone; an unmatched value yields an empty string.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> StringDecoder.decode("","")
            Calendar.MONDAY -> StringDecoder.decode("","")
            Calendar.TUESDAY -> StringDecoder.decode("","")
            Calendar.WEDNESDAY -> StringDecoder.decode("","")
            Calendar.THURSDAY -> StringDecoder.decode("","")
            Calendar.FRIDAY -> StringDecoder.decode("","")
            Calendar.SATURDAY -> StringDecoder.decode("","")
            else -> ""
        }
    }

    fun currentDateString(): String {
        return dateFormat.format(Date())
    }
    
    fun syncWithServer(force: Boolean = false) {
        // Measured in server time, the base lastSyncTime is stored in; while lastSyncTime is zero
        // the gap far exceeds the interval.
        if (getServerTime() -lastSyncTime > SYNC_INTERVAL || force) {
            val lifecycleOwner = ProcessLifecycleOwner.get()
            CoroutineLauncher.scopeFor(StringDecoder.decode("", ""), "", lifecycleOwner, lifecycleOwner).launch {
                FlowSource.flowOf(
                    RequestBuilder.builder.service(StringDecoder.decode("","")),
                    TypeTokens.typeOf(String::class.java)
                ).catch {  }.collect {  applyServerTime(it) }
            }
        }
    }

    private suspend fun applyServerTime(string: String) {
        // A failed parse or missing data leaves both fields unchanged.
        val data = parseTimeResponse(string)?.data ?: return
        // The timestamp is in seconds, hence the multiplication by 1000.
        lastSyncTime = data.timestamp * 1000
        clockOffset = System.currentTimeMillis() - data.timestamp * 1000
    }
}
