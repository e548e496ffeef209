/*
 * Drives a ConfirmDialog for WalletActivity. Confirming reports an action, starts WeChat login
 * from the dialog's activity and closes the dialog. Cancelling closes the dialog and opens an
 * AdDialogFragment, which either starts WeChat login or, on cancel, turns off the wallet's
 * reward-ad loading state.
 */
package app.reward2

import PelteZo.EventTracker
import base.BaseActivity
import ui.login.WeChatLoginManager
import strings.StringDecoder

class RewardDialogHandler(
    private val dialog: ConfirmDialog,
    private val walletActivity: WalletActivity
) : ConfirmDialog.ConfirmListener {
    override fun onConfirm() {
        EventTracker.instance.reportAction(StringDecoder.decode("", ""))
        WeChatLoginManager.instance.startWeChatLogin(dialog.requireActivity() as BaseActivity)
        // The dialog is dismissed only after login starts, because requireActivity throws once the
        // fragment is no longer attached.
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
        val adDialog = AdDialogFragment().newInstance(1)
        adDialog.optListener = object : AdDialogFragment.OptListener {
            override fun onOptionSelected() {
                WeChatLoginManager.instance.startWeChatLogin(adDialog.requireActivity() as BaseActivity)
                adDialog.dismissAllowingStateLoss()
            }

            override fun cancel() {
                WalletActivity.setRewardAdLoading(walletActivity, false)
                adDialog.dismissAllowingStateLoss()
            }
        }
        adDialog.show(walletActivity.supportFragmentManager, StringDecoder.decode("", ""))
    }
}
