/*
 * Extension functions on millisecond Long values that format a duration or a date, move a time by
 * hours or years, read the week of the year and cut a time down to the start of an hour, minute or
 * day. The shift and week functions load the value into a Calendar for the default time zone. The
 * cut-down functions get their Calendar from truncatedCalendar and then set the smaller fields to
 * zero. Format strings come from StringDecoder.
 */
package app.bridge.context

import dates.truncatedCalendar
import strings.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@JvmField
val durationFormat = StringDecoder.decode("", "")
@JvmField
val dateTimeSeparator = StringDecoder.decode("", "")
@JvmField
val timeZoneLabel = StringDecoder.decode("", "")

/**
 * Hours are not wrapped at 24, so 90,061,000 ms gives 25 hours, 1 minute and 1 second.
 */
fun Long.formatDuration(): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    return String.format(StringDecoder.decode("", ""), hours, minutes, seconds)
}

fun Long.startOfHour(): Long{
    val c = truncatedCalendar(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.timeInMillis
}

/**
 * Calendar.add carries over into the date, so 23:00 plus 2 hours becomes 01:00 the next day.
 */
fun Long.addHours(gap: Int): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = this
    c.add(Calendar.HOUR, gap)
    return c.timeInMillis
}

fun Long.startOfMinute(): Long{
    val c = truncatedCalendar(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.timeInMillis
}

fun Long.startOfDay(): Long{
    val c = truncatedCalendar(Calendar.DAY_OF_MONTH, 0)
    c.set(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.timeInMillis
}

/**
 * The week number follows the default locale's rules for the first day of the week.
 */
fun Long.weekOfYear(): Int {
    val c = Calendar.getInstance()
    c.timeInMillis = this
    return c.get(Calendar.WEEK_OF_YEAR)
}

fun Long.addYears(gap: Int): Long {
    val c = Calendar.getInstance()
    c.timeInMillis = this
    c.add(Calendar.YEAR, gap)
    return c.timeInMillis
}

/**
 * Month and day names use Locale.CHINA, and the time zone is the default one.
 */
fun Long.formatDate(pattern: String): String{
    val dateFormat = SimpleDateFormat(pattern, Locale.CHINA)
    return dateFormat.format(Date(this))
}
