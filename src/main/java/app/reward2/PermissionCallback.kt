/*
 * Runs when the activity is ready and asks CoinHomeActivity to pin its widget, unless
 * WalletManager reports that the notice was already shown.
 */
package app.reward2

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.base.ActivityCallback

class PermissionCallback(
    private val activity: CoinHomeActivity
) : ActivityCallback {

    @RequiresApi(26)
    override fun onActivityReady(activity: FragmentActivity) {
        val noticeShown = WalletManager.isNoticeShown()
        if (noticeShown) return

        // Uses the constructor's activity, since the parameter of the same name shadows it.
        this.activity.pinWidget()
    }
}
