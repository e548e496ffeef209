package servertime

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimeSyncTest {

    @Test
    fun failedSyncLeavesTheClockOnDeviceTime() {
        // the service path is a hidden string: the request fails before it is sent, and no offset is applied
        TimeSync.syncWithServer(force = true)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Math.abs(TimeSync.serverTime - System.currentTimeMillis()) < 1_000)
    }
}
