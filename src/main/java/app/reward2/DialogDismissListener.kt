/*
 * Dismisses the daily reward dialog, allowing state loss, once the activity callback reports that
 * the activity is ready.
 */
package app.reward2

import androidx.fragment.app.FragmentActivity
import app.base.ActivityCallback

class DialogDismissListener(
    private val dailyRewardDialog: DailyRewardDialog
) : ActivityCallback {
    override fun onActivityReady(activity: FragmentActivity) {
        dailyRewardDialog.dismissAllowingStateLoss()
    }
}
