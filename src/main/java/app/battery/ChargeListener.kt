/*
 * Callback that hands over the raw Intent of a charge broadcast.
 */
package app.battery

import android.content.Intent

interface ChargeListener {
    fun onChargeChanged(intent: Intent)
}
