/*
 * Picks one of three dialogs from the daily count in UserInfoManager and shows it on the
 * fragment's activity. It is a suspend function value that receives a scope, which the body does
 * not use.
 */
package app.reward2

import app.account.UserInfoManager
import app.promo.ui.CountdownDialog
import app.promo.ui.WithdrawDialog
import kotlinx.coroutines.CoroutineScope
import strings.StringDecoder

/**
 * 广告弹窗入口。
 *
 * 根据每日次数决定弹窗类型：
 * - 次数不少于 7 且有待领取奖励：提现弹窗
 * - 次数不少于 7 且无待领取奖励：确认弹窗
 * - 其他情况：倒计时弹窗
 */
class AdDialogLauncher(private val fragment: CoinRewardFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * 根据用户进度构建并弹出对应弹窗。
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A count of 7 or more leads to the withdraw or confirm dialog; a count of 6 or less shows
        // the countdown dialog.
        if (UserInfoManager.getDailyCount() >= 7) {
            val hasPendingReward = UserInfoManager.hasPendingReward()
            if (hasPendingReward) {
                WithdrawDialog().show(
                    fragment.requireActivity().supportFragmentManager,
                    StringDecoder.decode("", "")
                )
            } else {
                val confirmDlg = ConfirmDialog()
                // The callback keeps this dialog so that it can dismiss the dialog after either
                // confirm or cancel.
                confirmDlg.setConfirmListener(AdDismissCallback(confirmDlg))
                confirmDlg.show(
                    fragment.requireActivity().supportFragmentManager,
                    StringDecoder.decode("", "")
                )
            }
        } else {
            CountdownDialog().apply {
                // When the countdown dialog closes, AdActivityCallback may request the widget.
                dismissListener = AdActivityCallback(fragment)
            }.show(
                fragment.requireActivity().supportFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }
}
