/*
 * Listens to a ConfirmDialog: confirming records an event, launches WeChat login from the dialog's
 * activity and dismisses; cancelling just dismisses without tracking or login.
 */
package app.reward2

import app.base.AppContext
import strings.StringDecoder
import PelteZo.EventTracker
import ui.login.WeChatLoginManager

 class ConsentDismissCallback(private val dialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {
     override fun onConfirm() {
         EventTracker.track(StringDecoder.decode("", ""))
         // The cast throws when the activity is not an AppContext, which skips the dismissal
         // below.
         WeChatLoginManager.startWeChatLogin(dialog.requireActivity() as AppContext)
         dialog.dismissAllowingStateLoss()
     }

     override fun cancel() {
         dialog.dismissAllowingStateLoss()
     }
 }
