/*
 * Handles user-info prompt actions for the coin reward fragment. Back and confirm each track an
 * event, start a launcher from the fragment's activity and set payEnabled on the shared
 * WalletManager. Dismiss and error do nothing.
 */
package app.reward2

import PelteZo.EventTracker
import DravoZa.VendorHelper
import strings.StringDecoder
import app.account.UserInfoActionListener
import app.bridge.context.ToastHelper

class ActionListenerImpl(private val fragment: CoinRewardFragment) : UserInfoActionListener {

    override fun onBack() {
        EventTracker.track("", "", ToastHelper.instance)
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        val activity = fragment.requireActivity()
        VendorHelper.startLauncher(activity, StringDecoder.decode("", ""))
        val manager = WalletManager.instance
        manager.payEnabled = true
    }

    override fun onConfirm() {
        EventTracker.track("", "", ToastHelper.instance)
        val activity = fragment.requireActivity()
        VendorHelper.startLauncher(activity, StringDecoder.decode("", ""))
        val manager = WalletManager.instance
        manager.payEnabled = true
    }

    override fun onDismiss2() {
        // Ignored
    }

    override fun onError() {
        // Ignored
    }
}
