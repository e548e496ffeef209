/*
 * Reads a value from a class loaded by reflection and returns it truncated to an Int (3000.7
 * becomes 3000), or 0 on any exception, without logging.
 */
package app.battery

import strings.StringDecoder as Decoder
import android.annotation.SuppressLint
import android.content.Context

object ChargeCounter {
    @SuppressLint("PrivateApi")
    fun getChargeCounter(context: Context): Int {
        return try {
            val instance = Class.forName(Decoder.decode("", ""))
                .getConstructor(Context::class.java).newInstance(context)
            val batteryCapacity = Class.forName(Decoder.decode("", ""))
                .getMethod(Decoder.decode("", "")).invoke(instance) as Double
            batteryCapacity.toInt()
        } catch (e: Exception) {
            0
        }
    }
}
