/*
 * Handles the confirm dialog's two buttons. Confirm reports an event, starts login from the
 * dialog's activity and closes the dialog, while cancel only closes it.
 */
package app.reward2

import app.base.BaseActivity
import report.EventReporter
import strings.StringDecoder
import ui.login.WeChatLoginManager

/**
 * 确认弹窗回调：确认后启动登录并关闭弹窗，取消时直接关闭弹窗。
 */
class AdDismissCallback(private val fragment: ConfirmDialog) : ConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        EventReporter.reportDismissEvent(
            StringDecoder.decode("", "")
        )
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        WeChatLoginManager.startWeChatLogin(fragment.requireActivity() as BaseActivity)
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
