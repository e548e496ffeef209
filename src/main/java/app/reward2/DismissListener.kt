/*
 * Implements the same confirm-dialog contract as ConfirmListener. Confirm reports an event, starts
 * WeChat login with the host activity and dismisses, while cancel only dismisses.
 */
package app.reward2

import app.base.BaseActivity
import strings.StringDecoder
import PelteZo.EventTracker as DialogEventTracker
import ui.login.WeChatLoginManager

internal class DismissListener(
    private val dialog: ConfirmDialog
) : ConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        DialogEventTracker.reportDialogEvent(StringDecoder.decode("", ""))

        val loginManager = WeChatLoginManager
        val fragmentActivity = dialog.requireActivity()
        val baseActivity = fragmentActivity as BaseActivity
        loginManager.startWeChatLogin(baseActivity)

        // Allowing state loss lets the dismiss go through even after the host activity has saved
        // its state.
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
