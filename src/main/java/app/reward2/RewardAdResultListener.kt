/*
 * Handles a rewarded ad's result on the withdraw screen: both paths hide loading and clear the
 * guide flag, and a reward shows a dialog chosen by that flag.
 */
package app.reward2

import app.ads.AdDialogUtils
import app.promo.ui.CoinRewardDialog
import app.task.RewardCallback
import strings.StringDecoder as StringHelper
import com.app.mobile.ui.core.createCoinAd

class RewardAdResultListener(private val withdrawActivity: WithdrawActivity) : RewardCallback {

    override fun onReward(rewardCoinNumber: Long) {
        with(withdrawActivity) {
            hideLoading()
            if (guideShown) {
                val dialog = CoinRewardDialog.newInstance(rewardCoinNumber.toInt()).apply {
                    // Dismissing the dialog goes through ReadyActivityCallback, which shows the
                    // withdraw screen's second guide.
                    dismissListener = ReadyActivityCallback(withdrawActivity)
                }
                dialog.show(supportFragmentManager, StringHelper.text("", ""))
            } else {
                val managerInstance = createCoinAd(rewardCoinNumber.toInt(), StringHelper.text("", ""))
                AdDialogUtils.showAdDialog("", "", supportFragmentManager, "",
                    "", managerInstance, supportFragmentManager)
            }
            // The view count goes up only on success; onError skips it.
            WalletAdViewCounter.incrementViewCount()
            // Cleared after use, so later rewards take the ad dialog path until the flag is set
            // again.
            guideShown = false
        }
    }

    override fun onError(code: Int, message: String) {
        withdrawActivity.hideLoading()
        withdrawActivity.guideShown = false
    }
}
