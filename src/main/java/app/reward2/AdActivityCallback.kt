/*
 * Asks the fragment to pin a home-screen widget once the activity is ready, but only when
 * WalletManager reports that the notice has not been shown.
 */
package app.reward2

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.base.ActivityCallback

/**
 * 弹窗回调：满足条件时请求添加桌面小部件。
 */
class AdActivityCallback(private val fragment: CoinRewardFragment) : ActivityCallback {

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityReady(activity: FragmentActivity) {
        if (!WalletManager.isNoticeShown()) {
            fragment.requestPinWidget()
        }
    }
}
