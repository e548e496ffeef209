package app.reward2

import androidx.fragment.app.FragmentActivity
import app.base.ActivityCallback

/** Told when the dialog after the daily reward has closed: the reward screen closes its loading and hint dialogs. */
class RewardResultHandler(private val dialog: AdDialogFragment, private val activity: RewardActivity) : ActivityCallback {
    override fun onActivityReady(activity: FragmentActivity) {
        this.activity.hideLoading()
    }
}
