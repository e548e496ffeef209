/*
 * Handles a user-info panel's actions for WalletActivity. Back and confirm run the same three
 * steps: log an event, start VendorHelper's launcher from the activity, then enable payment.
 * Dismiss and error do nothing.
 */
package app.reward2

import app.account.UserInfoActionListener
import app.bridge.context.AppHolder
import strings.StringDecoder
import tracking.EventLogger
import DravoZa.VendorHelper

class AdPanelListener(private val walletActivity: WalletActivity) : UserInfoActionListener {
    override fun onBack() {
        EventLogger.log("","",AppHolder.toastHelper)
        VendorHelper.startLauncher(walletActivity,StringDecoder.decode("", ""))
        // Both back and confirm enable payment after the launcher call, so either action leaves
        // WalletManager in the same state.
        WalletManager.instance.enablePay()
    }

    override fun onConfirm() {
        EventLogger.log("","",AppHolder.toastHelper)
        VendorHelper.startLauncher(walletActivity,StringDecoder.decode("", ""))
        WalletManager.instance.enablePay()
    }

    override fun onDismiss2() {
    }

    override fun onError() {

    }
}
