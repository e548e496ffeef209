package app.bridge.context

/** The date helpers of TimeExtensions.kt, under the object names that callers use. */
object DateUtils {
    @JvmStatic fun startOfHour(time: Long): Long = time.startOfHour()
    @JvmStatic fun startOfDay(time: Long): Long = time.startOfDay()
    @JvmStatic fun addHours(time: Long, gap: Int): Long = time.addHours(gap)
    @JvmStatic fun addYears(time: Long, gap: Int): Long = time.addYears(gap)
    @JvmStatic fun formatDate(time: Long, pattern: String): String = time.formatDate(pattern)
}

typealias TimeUtils = DateUtils
typealias TimeHelper = DateUtils
typealias TimeFormats = DateUtils
typealias DateTimeUtils = DateUtils

/** The countdown of AppHolder, under the names that callers use. */
typealias CountdownTimer = AppHolder
typealias Countdown = AppHolder
typealias CountdownHelper = AppHolder
