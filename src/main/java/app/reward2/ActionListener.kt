/*
 * Handles account-screen actions for CoinHomeActivity. Back and confirm each start a launcher
 * through VendorHelper with a decoded argument and then report an event. Dismiss and error do
 * nothing.
 */
package app.reward2

import app.account.UserInfoActionListener
import PelteZo.EventTracker
import app.bridge.context.AppHolder
import strings.StringDecoder
import DravoZa.VendorHelper

internal class ActionListener(
    private val activity: CoinHomeActivity
) : UserInfoActionListener {

    override fun onBack() {
        VendorHelper.startLauncher(activity, StringDecoder.decode("", ""))

        EventTracker.reportEvent("", "", AppHolder)
    }

    override fun onDismiss2() {
    }

    override fun onError() {
    }

    override fun onConfirm() {
        VendorHelper.startLauncher(activity, StringDecoder.decode("", ""))

        EventTracker.reportEvent("", "", AppHolder)
    }
}
