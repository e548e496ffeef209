/*
 * Turns each received broadcast into a BatteryInfo and passes it to the listener held in info. The
 * caller registers the receiver with intentFilter, which builds a new filter on every read, and
 * sets info. Because the call is a safe call, when info is null neither the snapshot nor the
 * reflective capacity lookup is evaluated.
 */
package app.battery

import strings.StringDecoder as Decoder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryReceiver : BroadcastReceiver() {
    var info: BatteryInfoListener? = null

    /**
     * Builds an instance through the constructor that takes a Context and returns what the named
     * method yields as a Double. Any failure, including a missing class or method or a failed
     * cast, prints the stack trace and returns 0.0.
     */
    fun getBatteryCapacity(context: Context): Double {
        // The class is loaded by reflection and the value read from one of its no-arg methods
        val className = Decoder.decode("", "")
        return try {
            val instance = Class.forName(className)
                .getConstructor(Context::class.java).newInstance(context)
            val batteryCapacity = Class.forName(className)
                .getMethod(Decoder.decode("", "")).invoke(instance) as Double
            batteryCapacity
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    val intentFilter: IntentFilter
        get() = IntentFilter(Decoder.decode("", ""))

    override fun onReceive(context: Context?, intent: Intent?) {
        // intent!! and the later context!! throw if the system passes null. Missing int extras
        // default to -1 here, but read as 0 through extras.getInt.
        val health = intent!!.getIntExtra(Decoder.decode("", ""), -1)
        val statusE = intent.getIntExtra(Decoder.decode("", ""), -1)
        var temperature = intent.getIntExtra(Decoder.decode("", ""), -1).toFloat()
        // Readings above 100 are taken as tenths of a degree, so 285 becomes 28.5, while 45 or -1
        // stay as they are.
        temperature = if (temperature > 100) temperature / 10 else temperature
        val current = intent.extras!!.getInt(Decoder.decode("", ""))
        val total = intent.extras!!.getInt(Decoder.decode("", ""))
        val voltage = intent.getIntExtra(Decoder.decode("", ""), -1)

        info?.onBatteryInfo(
            BatteryInfo(
                health,
                temperature,
                voltage,
                getBatteryCapacity(context!!),
                total,
                current,
                statusE
            )
        )
    }

    interface BatteryInfoListener {
        fun onBatteryInfo(batteryInfo: BatteryInfo)
    }
}
