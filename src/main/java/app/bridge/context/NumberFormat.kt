/*
 * Number and text helpers built on patterns from StringDecoder. They give fixed-format output for
 * Double, Float and percentages, round values to n places with a chosen RoundingMode, scale file
 * sizes by powers of 1024 and test a regex. The percent helpers divide the integer by 100 before
 * formatting.
 */
package app.bridge.context

import strings.StringDecoder
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Formatter
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

/** 毫秒数比例 */
const val MILLIS_PER_DAY: Long = 1000 * 3600 * 24

/** Double格式化 */
fun Double.formatDouble(): String {
    val value = "${StringDecoder.decode("", "")}"
    return Formatter().format(value, this).toString()
}

/** Float格式化 */
fun Float.formatFloat(): String {
    return String.format("${StringDecoder.decode("", "")}", this)
}

fun Int.formatPercent(): String {
    // For example, 250 becomes 2.5f, which is then passed to the decoded format.
    return Formatter().format("${StringDecoder.decode("", "")}",
        this * 0.01f).toString()
}

fun Long.formatPercentLong(): String {
    return Formatter().format("${StringDecoder.decode("", "")}",
        this * 0.01f).toString()
}

fun Double.roundDouble(n: Int, type: RoundingMode  = RoundingMode.FLOOR): Double {
    var value = StringDecoder.decode("", "")
    // Appends one '#' per allowed digit. An n of zero or less leaves only the decoded prefix,
    // because 1..n is then empty.
    for (i in 1..n) {
        value+= "#"
    }
    val df = DecimalFormat(value, DecimalFormatSymbols(Locale.US))
    df.roundingMode = type
    return df.format(this).toDouble()
}

fun Float.roundFloat(n: Int, type: RoundingMode  = RoundingMode.FLOOR): Float {
    var value: String = StringDecoder.decode("", "")
    for (i in 1..n) {
        value+= "#"
    }
    val df = DecimalFormat(value, DecimalFormatSymbols(Locale.US))
    df.roundingMode = type
    return df.format(this).toFloat()
}

fun Float.hasFraction():Boolean{
    // 2.5f % 1 is 0.5f, so it has a fraction; 3f % 1 is 0f, so it does not.
    return !(this%1==0f)
}

fun Long.formatFileSize(): String {
    if (this<=0L) return StringDecoder.decode("", "")
    val units = arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    // This is the floor of the log base 1024. For 1536 the log is about 1.06, so digitGroups is 1
    // and the value shown is 1.5 with units[1].
    val digitGroups =
        (log10(this.toDouble()) / log10(1024.0)).toInt()
    return String.format(
        StringDecoder.decode("", ""),
        this.toDouble() / 1024.0.pow(digitGroups),
        units[digitGroups])
}

fun String.matchesPattern(): Boolean {
    val regex = Regex(StringDecoder.decode("", ""))
    return regex.matches(this)
}

/** [formatPercent] in the call form the reward dialog uses. */
@JvmName("formatPercentOf")
fun formatPercent(value: Int): String = value.formatPercent()
