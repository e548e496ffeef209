/*
 * Sorts each emitted withdraw item list by sortKey and submits it to the fragment's adapter. While
 * the wallet flag is set, it also selects the first item.
 */
package app.reward2

import strings.StringDecoder
import com.app.mobile.ui.core.getAdKey
import kotlinx.coroutines.flow.FlowCollector

class SortedListCollector(private val fragment: CoinRewardFragment) : FlowCollector<List<WithdrawItemData>> {

    override suspend fun emit(value: List<WithdrawItemData>) {
        applySortedList(value)
    }

    private fun applySortedList(list: List<WithdrawItemData>) {
        val result = list.sortedWith(ByFieldComparator())
        CoinRewardFragment.adapterOf(fragment).submitList(result, true)
        val walletManager = WalletManager.instance
        if (walletManager.isWalletFlag) {
            if (result.isNotEmpty()) {
                fragment.onWithdrawItemSelected(result.first())
            }
            // The flag is cleared only when getAdKey differs from the decoded value. Otherwise it
            // stays set, and the next emission selects the first item again.
            if (getAdKey() != StringDecoder.decode("", "")) {
                walletManager.clearWalletFlag()
            }
        }
    }

}
