/*
 * Routes a wallet item selection either to the dialog's next step or to the withdraw dialog,
 * depending on the wallet's first config.
 */
package app.reward2

import app.wallet.withdraw.WithdrawDialog

class WithdrawClickHandler(
    private val dailyRewardDialog: DailyRewardDialog
) : WalletItemListener {

    override fun onWalletItemSelected(walletItemData: WalletItemData?) {
        WalletManager.apply {
            // True only when the first config exists, the current progress covers its coin amount,
            // remain is positive and the rule allows withdrawal; a missing config makes it false.
            // Example: progress 500, coin 300, remain 1 and canWithDraw true give true.
            val canH5 = (firstConfig?.let { progressFlow.value >= it.coin } ?: false) &&
                (firstConfig?.remain ?: 0) > 0 &&
                firstConfig?.withdrawRule?.canWithDraw == true
            if (canH5) {
                dailyRewardDialog.showNextStep()
            } else {
                // Ignores the passed item and shows the withdraw dialog for the adapter's selected
                // key, whose lookup may return null.
                WithdrawDialog.launcher.show(
                    dailyRewardDialog.childFragmentManager, dailyRewardDialog.walletState.walletItemsByKey[dailyRewardDialog.adapter.selectedKey]
                )
            }
        }
    }

}
