/*
 * Handles the exit confirmation dialog. Confirm reports a click event, starts WeChat login and
 * dismisses the dialog. Cancel dismisses it and then shows an AdDialogFragment created with 1,
 * whose choices are handled by ConfirmDialogListenerImpl.
 */
package app.reward2

import PelteZo.EventTracker
import strings.StringDecoder
import app.base.ThemedActivity
import ui.login.WeChatLoginManager

class ExitDialogListenerImpl(
    private val dialog: ConfirmDialog,
    private val fragment: CoinRewardFragment
) : ConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        EventTracker.instance.reportClickEvent(StringDecoder.decode("", ""))
        WeChatLoginManager.instance.startWeChatLogin(dialog.requireActivity() as ThemedActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
        val adDialog = AdDialogFragment().newInstance(1)
        adDialog.setOptListener(ConfirmDialogListenerImpl(adDialog, fragment))
        adDialog.show(dialog.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

}
