package app.ad.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The list of the Wi-Fi networks in reach, which the Wi-Fi reward dialog opens from its list button. */
class WifiListDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val wifi = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val names = wifi.scanResults.orEmpty().map { it.SSID }.filter { it.isNotEmpty() }.distinct()
        return AlertDialog.Builder(requireContext())
            .setItems(names.toTypedArray(), null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
