/*
 * Drives the confirm dialog's two buttons. Confirm reports a dialog event, starts WeChat login on
 * the dialog's host activity and then closes the dialog. Cancel only closes it.
 */
package app.reward2

import app.base.BaseActivity
import strings.StringDecoder
import PelteZo.EventTracker as DialogEventTracker
import ui.login.WeChatLoginManager

internal class ConfirmListener(
    private val dialog: ConfirmDialog
) : ConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        val eventTracker = DialogEventTracker
        val eventType = StringDecoder.decode("", "")
        eventTracker.reportDialogEvent(eventType)

        val loginManager = WeChatLoginManager
        val fragmentActivity = dialog.requireActivity()
        // The host must be a BaseActivity or the cast throws ClassCastException, and
        // requireActivity throws if the dialog is not attached.
        loginManager.startWeChatLogin(fragmentActivity as BaseActivity)

        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
