/*
 * Stores sign-in progress in key-value storage, keyed to the start of the current server-time day.
 * It keeps a saved day-start stamp, a count, and a separate boolean for each day under a key built
 * from that day-start.
 */
package app.reward

import app.bridge.context.TimeUtils
import storage.MMKVStore as AppStorage
import strings.StringDecoder
import servertime.TimeSync as ServerClock
object SignInPrefs {
    @JvmField
    val KEY_SIGN_IN_STATE = StringDecoder.decode("", "")
    @JvmField
    val KEY_SIGN_IN_COUNT = StringDecoder.decode("", "")
    @JvmField
    val KEY_SIGN_IN_DATE = StringDecoder.decode("", "")

    fun isCheckedInToday(): Boolean {
        val saveDate = AppStorage.prefs().getLong(KEY_SIGN_IN_DATE, 0)
        // A stored 0 is the default when no record exists, so it never counts as today. Any other
        // value must equal today's day-start exactly.
        return saveDate != 0L && saveDate == TimeUtils.startOfDay(ServerClock.serverTime())
    }

    fun getSignInCount(): Int {
        return AppStorage.prefs().getInt(KEY_SIGN_IN_COUNT, 0)
    }

    // 检查今天是否已签到
    fun hasSignInRecordToday(): Boolean {
        // This key must be built the same way as in markSignedInToday, or the lookup misses the
        // flag written there.
        val key = "key_sign_in_${TimeUtils.startOfDay(ServerClock.serverTime())}"
        return AppStorage.prefs().getBoolean(key, false)
    }

    fun saveSignInDate() {
        AppStorage.prefs().putLong(KEY_SIGN_IN_DATE, TimeUtils.startOfDay(ServerClock.serverTime()))
    }

    fun setSignInCount(count: Int) {
        AppStorage.prefs().putInt(KEY_SIGN_IN_COUNT, count)
    }

    // 标记今天已签到
    fun markSignedInToday() {
        val key = "key_sign_in_${TimeUtils.startOfDay(ServerClock.serverTime())}"
        AppStorage.prefs().putBoolean(key, true)
    }
}
