/*
 * Checks the daily ad-view counter against an MMKV store. Two increments read as 2, and consuming
 * 5 clamps the count at 0. A count of 4 reads as 0 once TimeSync's clock offset moves the day
 * forward.
 */
package app.reward2

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servertime.TimeSync
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
class WalletAdViewCounterTest {

    @Test
    fun countsTodaysAdsNeverBelowZeroAndStartsAgainNextDay() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("ad-views", MMKV.SINGLE_PROCESS_MODE)))

        WalletAdViewCounter.incrementViewCount()
        WalletAdViewCounter.incrementViewCount()
        assertEquals(2, WalletAdViewCounter.getViewCount())
        WalletAdViewCounter.consumeViewCount(5)
        assertEquals(0, WalletAdViewCounter.getViewCount())

        WalletAdViewCounter.setViewCount(4)
        // the server clock one day ahead
        val offset = TimeSync::class.java.getDeclaredField("clockOffset").apply { isAccessible = true }
        // The field is written by reflection because it is not public, and the finally block puts
        // it back to 0 so later tests in the same JVM see the real day.
        offset.setLong(TimeSync, -86_400_000L)
        try {
            assertEquals(0, WalletAdViewCounter.getViewCount())
        } finally {
            offset.setLong(TimeSync, 0L)
        }
    }
}
