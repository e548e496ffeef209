/*
 * Forwards every received Intent unchanged to the listener given at construction. Its filter holds
 * one action and is rebuilt on each read.
 */
package app.battery

import strings.StringDecoder as Decoder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class ChargeReceiver(onChargeChangedListener: ChargeListener) : BroadcastReceiver() {
    private val listener: ChargeListener = onChargeChangedListener

    val intentFilter: IntentFilter
        get() {
            val iFilter = IntentFilter()
            iFilter.addAction(Decoder.decode("", ""))
            return iFilter
        }

    override fun onReceive(context: Context, intent: Intent) {
        listener.onChargeChanged(intent)
    }
}
