/*
 * When the activity is ready, shows the withdraw screen's second guide; the activity passed in is
 * not used.
 */
package app.reward2

import androidx.fragment.app.FragmentActivity
import app.base.ActivityCallback

class ReadyActivityCallback(private val withdrawActivity: WithdrawActivity) : ActivityCallback {

    override fun onActivityReady(activity: FragmentActivity) {
        withdrawActivity.showSecondGuide()
    }

}
