/*
 * Decides what tapping a wallet item does, based on WalletManager's config and progress. The
 * withdraw flow starts directly only when both checks pass. Otherwise a WithdrawDialog opens.
 */
package app.reward2

import app.wallet.withdraw.WithdrawDialog

class WalletItemClickListener(private val activity: RewardActivity) : WalletItemListener {
    override fun onWalletItemSelected(item: WalletItemData?) {
        val mgr = WalletManager.instance
        // 进度达到门槛、仍有剩余次数且允许提现时直接进入提现流程，否则弹出提现对话框
        val canDirect = mgr.config?.let {
            val needCoins = it.coin
            mgr.progress >= needCoins && (it.remain) > 0
        } ?: false
        val configAdditional = mgr.config?.additional
        val hasAdQuota = configAdditional != null && configAdditional.canWithDraw
        if (canDirect && hasAdQuota) {
            activity.triggerWithdrawFlow()
        } else {
            val adapter = activity.peekAdapter()
            // selectedIndex must be within the items of peekAdapter's adapter, or the lookup
            // throws.
            val idx = activity.adapter.selectedIndex
            WithdrawDialog.show(activity.supportFragmentManager, adapter.items[idx])
        }
    }
}
