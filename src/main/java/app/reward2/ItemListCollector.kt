/*
 * Sorts each emitted withdraw-item list by amount and submits it to the wallet adapter, then
 * handles WalletManager's wallet flag.
 */
package app.reward2

import kotlinx.coroutines.flow.FlowCollector

class ItemListCollector(private val walletActivity: WalletActivity) :
    FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        val itemList = value.sortedBy { it.amount }
        WalletActivity.getAdapterOf(walletActivity).submit(itemList, true)
        WalletManager.instance.run {
            if (isWalletFlag) {
                if (itemList.isNotEmpty()) walletActivity.onWithdrawItemSelected(itemList.first())
                // The flag is cleared even when the list is empty, so one set flag triggers at
                // most one auto-selection.
                clearWalletFlag()
            }
        }
    }
}
