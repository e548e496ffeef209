package app.reward2

import androidx.fragment.app.FragmentActivity
import appbase.ActivityCallback

class DialogDismissListener(
    private val dailyRewardDialog: DailyRewardDialog
) : ActivityCallback {
    override fun onDone(activity: FragmentActivity) {
        dailyRewardDialog.dismissAllowingStateLoss()
    }
}
