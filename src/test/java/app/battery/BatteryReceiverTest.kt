package app.battery

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatteryReceiverTest {
    @Test
    fun batteryBroadcastReachesTheListenerWithTemperatureInDegrees() {
        val seen = mutableListOf<BatteryInfo>()
        val receiver = BatteryReceiver().apply {
            info = object : BatteryReceiver.BatteryInfoListener {
                override fun onBatteryInfo(batteryInfo: BatteryInfo) { seen += batteryInfo }
            }
        }
        // every extra's name is the same hidden (empty) text, so one extra feeds them all
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent().putExtra("", 356))

        val info = seen.single()
        assertEquals(35.6f, info.temperature, 0.001f)
        assertEquals(356, info.voltage)
        // the capacity's class name is hidden: no class is found and the capacity is 0
        assertEquals(0.0, info.capacity, 0.0)
    }
}
