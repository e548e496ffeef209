/*
 * Keeps a daily count of watched wallet ads in shared preferences, under a key that ends with the
 * start of the current day taken from server time. When the day changes, reads use a new key and
 * fall back to 0, so the count needs no explicit reset. Increment and consume both read through
 * getViewCount, then write the adjusted value back under the same day key.
 */
package app.reward2

import app.bridge.context.DateUtils
import app.reward2.PreferenceLocator
import servertime.TimeSync as ServerClock
import strings.StringDecoder
import kotlin.math.max

/**
 * 지갑 시청 광고 카운터 클래스
 *
 */
object WalletAdViewCounter {
    @JvmField
    val KEY: String = StringDecoder.decode("", "")

    /**
     * 시청 광고의 카운트를 리턴한다.
     *
     * @return 시청 광고 카운트
     */
    fun getViewCount(): Int {
        // The day key is rebuilt from server time on every call, so a read before any write that
        // day returns the default 0.
        return PreferenceLocator.Provider.get()
            .getInt(
                "KEY_TODAY_WALLET_AD_VIEW_COUNT_${
                    (DateUtils.startOfDay(ServerClock.serverTime))
                }",
                0
            )
    }

    fun setViewCount(adViewCount: Int) {
        PreferenceLocator.Provider.get()
            .putInt(
                "KEY_TODAY_WALLET_AD_VIEW_COUNT_${
                    DateUtils.startOfDay(ServerClock.serverTime)
                }", adViewCount
            )
    }

    /**
     * 광고 시청 카운트를 1 증가시킨다.
     */
    fun incrementViewCount() {
        PreferenceLocator.Provider
            .get()
            .putInt(
                "KEY_TODAY_WALLET_AD_VIEW_COUNT_${
                    DateUtils.startOfDay(ServerClock.serverTime)
                }",
                getViewCount() + 1
            )
    }

    /**
     * 광고 시청 카운트를 consumeAdSize 만큼 차감시킨다.
     *
     * @param consumeAdSize 감소시킬 수량
     */
    fun consumeViewCount(consumeAdSize: Int) {
        // The result is clamped at zero: with a count of 3 and consumeAdSize 5, max(-2, 0) stores
        // 0.
        PreferenceLocator.Provider
            .get()
            .putInt(
                "KEY_TODAY_WALLET_AD_VIEW_COUNT_${
                    DateUtils.startOfDay(ServerClock.serverTime)
                }",
                max(getViewCount() - consumeAdSize, 0)
            )
    }
}
