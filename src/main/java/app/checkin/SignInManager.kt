package app.checkin

import app.bridge.context.DateUtils
import storage.MMKVStore as PreferenceStoreHolder
import strings.StringDecoder
import logging.Logger
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import java.util.Calendar
import java.util.Formatter

/**
 * Singleton that manages a one-week sign-in cycle.  It persists the
 * start, expiry and last times, the signed days, the remaining count
 * and the accumulated money, and computes the per-day rates.  The class
 * exposes helper methods that make the view code easier to read.
 */
object SignInManager {
    const val ONE_DAY_MILLIS: Long = 24 * 60 * 60 * 1000L
    const val MAX_DAY: Int = 70
    const val TOTAL_WEIGHT: Int = 9900
    const val FIRST_WEIGHT: Int = 7990
    @JvmField val RESERVED_KEY_PRIMARY: String = StringDecoder.decode("", "")
    @JvmField val KEY_MONEY: String = StringDecoder.decode("", "")
    @JvmField val KEY_SIGNED_DAYS: String = StringDecoder.decode("", "")
    @JvmField val KEY_EXPIRE_TIME: String = StringDecoder.decode("", "")
    @JvmField val KEY_LAST_TIME: String = StringDecoder.decode("", "")
    @JvmField val KEY_START_TIME: String = StringDecoder.decode("", "")
    @JvmField val RESERVED_KEY_SECONDARY: String = StringDecoder.decode("", "")
    @JvmField val RESERVED_KEY_TERTIARY: String = StringDecoder.decode("", "")

    /**
     * Rate per day for days 0..[MAX_DAY]: the first day gets
     * [FIRST_WEIGHT], every later day shares what is left of
     * [TOTAL_WEIGHT] by its step size, but never less than one.
     */
    val dailyRates: Map<Int, Int> by lazy {
        val rates = mutableListOf<Int>()
        for (i in 0..MAX_DAY) {
            val sum = rates.sum()
            val remaining = TOTAL_WEIGHT - sum
            val value = if (rates.isEmpty()) {
                FIRST_WEIGHT
            } else {
                remaining / stepFor(i)
            }
            val safe = if (value >= 1) value else 1
            rates.add(safe)
            Logger.log("\u6b21\u6570:" + i + ",\u548c:" + (sum + safe) / 100f + ",\u672c\u6b21\u6570\u503c:" + safe / 100f)
        }
        rates.mapIndexed { index, value -> index to value }.toMap()
    }

    /** Step size for the given day: 5, 10 or 15. */
    fun stepFor(time: Int): Int {
        return when {
            time <= 5 -> 5
            time <= 10 -> 10
            else -> 15
        }
    }

    /** Whether today is a later calendar day than the time [pre]. */
    fun isNewDay(pre: Long): Boolean {
        val receiverCalendar = Calendar.getInstance().apply {
            timeInMillis = pre
        }
        val otherCalendar = Calendar.getInstance()
        val receiverYear = receiverCalendar.get(Calendar.YEAR)
        val otherYear = otherCalendar.get(Calendar.YEAR)
        if (otherYear > receiverYear) return true
        return otherYear == receiverYear &&
            otherCalendar.get(Calendar.DAY_OF_YEAR) > receiverCalendar.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Returns the number of days that have passed since the sign in
     * cycle started.  If no start time has been recorded zero is
     * returned.
     */
    fun daysPassed(): Int {
        val now = System.currentTimeMillis()
        val start = PreferenceStoreHolder.store().getLong(KEY_START_TIME, 0L)
        if (start == 0L || start > now) {
            return 0
        }
        val startDay = DateUtils.startOfDay(start)
        val nowDay = DateUtils.startOfDay(now)
        return ((nowDay - startDay) / ONE_DAY_MILLIS).toInt()
    }

    /** Returns the current remaining sign in count, or nine on a new day. */
    fun remainingCount(): Int {
        val last = PreferenceStoreHolder.store().getLong(KEY_LAST_TIME, 0L)
        val count = PreferenceStoreHolder.store().getInt(KEY_REMAINING_COUNT, 9)
        return if (isNewDay(last)) 9 else count
    }

    /** Returns the signed days, stored as a string of digits. */
    fun signedDays(): List<Int> {
        val days = PreferenceStoreHolder.store().getString(KEY_SIGNED_DAYS, "")
        if (days.isNullOrEmpty()) {
            return emptyList()
        }
        return days.map { it.digitToInt() }
    }

    @JvmField val KEY_REMAINING_COUNT: String = StringDecoder.decode("", "")
    /** Decrements the remaining count by one, not below zero. */
    fun decrementRemainingCount() {
        val current = PreferenceStoreHolder.store().getInt(KEY_REMAINING_COUNT, 9)
        val newCount = if (current - 1 < 0) 0 else current - 1
        PreferenceStoreHolder.store().putInt(KEY_REMAINING_COUNT, newCount)
    }

    /** Adds [add] to the stored money and returns the new total. */
    fun addMoney(add: Long): Long {
        val current = PreferenceStoreHolder.store().getLong(KEY_MONEY, 0L)
        val updated = current + add
        PreferenceStoreHolder.store().putLong(KEY_MONEY, updated)
        return updated
    }

    /** Appends a day to the stored list of signed days. */
    fun addSignedDay(day: Int) {
        val existing = PreferenceStoreHolder.store().getString(KEY_SIGNED_DAYS, "")
        val newString = existing + day.toString()
        PreferenceStoreHolder.store().putString(KEY_SIGNED_DAYS, newString)
    }

    /** Returns the number of days left until the cycle expires. */
    fun daysLeft(): Int {
        val expire = PreferenceStoreHolder.store().getLong(KEY_EXPIRE_TIME, 0L)
        if (expire == 0L) {
            // no expiry recorded
            return 6
        }
        val remaining = expire - System.currentTimeMillis()
        return if (remaining <= 0 || remaining < ONE_DAY_MILLIS) 0 else (remaining / ONE_DAY_MILLIS).toInt()
    }

    /** Whether the sign-in cycle has expired. */
    fun isExpired(): Boolean {
        val expire = PreferenceStoreHolder.store().getLong(KEY_EXPIRE_TIME, 0L)
        return if (expire == 0L) false else expire <= System.currentTimeMillis()
    }

    /** Initialises the start/expire times for this week. */
    fun startCycle() {
        val now = System.currentTimeMillis()
        PreferenceStoreHolder.store().putLong(KEY_START_TIME, now)
        val endTime = DateUtils.startOfDay(now + 7 * ONE_DAY_MILLIS)
        PreferenceStoreHolder.store().putLong(KEY_EXPIRE_TIME, endTime)
    }

    /** Formats [money], given in hundredths, as a string. */
    fun formatMoney(money: Long): String {
        val formatter = Formatter()
        val result = formatter.format(StringDecoder.decode("", ""), money * 0.01f)
        return result.toString()
    }

    /** Returns the rate for the given day, or 1 if none was computed. */
    fun rateFor(time: Int): Int {
        val rate = dailyRates[time] ?: 1
        Logger.log("" + time + "" + rate)
        return rate
    }

    fun hasRemainingCount(): Boolean {
        return remainingCount() > 0
    }

    /** Whether the stored count is above zero, without the daily reset. */
    fun hasStoredCount(): Boolean {
        return PreferenceStoreHolder.store().getInt(KEY_REMAINING_COUNT, 9) > 0
    }

    /** Resets count to nine. */
    fun resetRemainingCount() {
        PreferenceStoreHolder.store().putInt(KEY_REMAINING_COUNT, 9)
    }

    /**
     * Utility that colours [targetText] inside [srcContent].  The [context] is
     * required so that resources can be resolved at runtime.
     */
    fun highlight(context: Context, colorRes: Int, srcContent: String, targetText: String): SpannableString {
        val colorSpan = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, colorRes, context.theme))
        val span = SpannableString(srcContent)
        val index = srcContent.indexOf(targetText)
        span.setSpan(colorSpan, index, index + targetText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return span
    }
}
