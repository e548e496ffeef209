/*
 * Picks a dialog from the account's daily count and login state. With seven or more and no login,
 * it shows a confirm dialog wired to ConfirmListener. With seven or more while logged in, it shows
 * WithdrawDialog. Fewer than seven shows CountdownDialog, whose dismiss hook is a
 * PermissionCallback. Each dialog is shown on the activity's support fragment manager under a
 * decoded tag.
 */
package app.reward2

import app.account.AccountManager
import app.promo.ui.CountdownDialog
import app.promo.ui.WithdrawDialog
import strings.StringDecoder

class ShowPromptLambda(
    private val activity: CoinHomeActivity
) {
    fun invoke() {
        val instance = AccountManager
        val dailyCount = instance.getDailyCount()

        // For example, a count of 7 reaches the login check, while 6 falls through to the
        // countdown dialog.
        if (dailyCount >= 7) {
            val loggedIn = instance.isLoggedIn()
            if (!loggedIn) {
                val dialog = ConfirmDialog()
                val listener = ConfirmListener(dialog)
                dialog.setListener(listener)

                val fragmentManager = activity.getSupportFragmentManager()
                val tag = StringDecoder.decode("", "")
                dialog.show(fragmentManager, tag)
            } else {
                val dialog = WithdrawDialog()
                val fragmentManager = activity.getSupportFragmentManager()
                val tag = StringDecoder.decode("", "")
                dialog.show(fragmentManager, tag)
            }
        } else {
            val countdownDialog = CountdownDialog()
            val callback = PermissionCallback(activity)
            countdownDialog.dismissListener = callback

            val fragmentManager = activity.getSupportFragmentManager()
            val tag = StringDecoder.decode("", "")
            countdownDialog.show(fragmentManager, tag)
        }
    }
}
