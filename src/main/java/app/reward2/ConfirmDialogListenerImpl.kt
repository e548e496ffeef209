/*
 * Handles the two choices of the ad dialog. The option starts WeChat login from the dialog's
 * activity, and cancel calls showRewardAdOf on the fragment with false. Both then dismiss the
 * dialog.
 */
package app.reward2

import app.base.ThemedActivity
import ui.login.WeChatLoginManager

class ConfirmDialogListenerImpl(
    private val dialog: AdDialogFragment,
    private val fragment: CoinRewardFragment
) : AdDialogFragment.OptListener {

    override fun onOptionSelected() {
        WeChatLoginManager.instance.startWeChatLogin(dialog.requireActivity() as ThemedActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        CoinRewardFragment.showRewardAdOf(fragment, false)
        dialog.dismissAllowingStateLoss()
    }

}
