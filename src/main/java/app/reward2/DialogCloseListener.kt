/*
 * Handles the reward dialog. A reward triggers the fragment's interstitial ad, cancel sets the
 * payment flag and refreshes task progress, and both then dismiss the dialog.
 */
package app.reward2

import app.reward2.AdDialogFragment as RewardDialog

/**
 * 奖励弹窗监听。
 */
class DialogCloseListener(private val fragment: CoinRewardFragment, private val dialog: RewardDialog) : RewardDialog.RewardListener {

    override fun onReward() {
        fragment.showInterstitialAd()
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        WalletManager.setPaymentFlag()
        fragment.updateTaskProgressOf()
        dialog.dismissAllowingStateLoss()
    }
}
