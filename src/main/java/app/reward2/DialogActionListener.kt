/*
 * Handles the confirm dialog's buttons: confirm reports an event, starts WeChat login from the
 * dialog's host activity, then dismisses; cancel only dismisses.
 */
package app.reward2

import PelteZo.EventTracker
import app.base.BaseActivity
import strings.StringDecoder
import ui.login.WeChatLoginManager

class DialogActionListener(val dialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {
	override fun onConfirm() {
		EventTracker.reportEvent(StringDecoder.decode("", ""))
		// The host activity must be a BaseActivity for this cast to succeed.
		WeChatLoginManager.startWeChatLogin(dialog.requireActivity() as BaseActivity)
		dialog.dismissAllowingStateLoss()
	}

	override fun cancel() {
		dialog.dismissAllowingStateLoss()
	}
}
