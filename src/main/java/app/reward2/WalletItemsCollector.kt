/*
 * Sorts each emitted list of withdraw items by ascending amount and submits it to the activity's
 * adapter. It then selects the item with the smallest amount.
 */
package app.reward2

import kotlinx.coroutines.flow.FlowCollector

class WalletItemsCollector(private val activityRef: RewardActivity) : FlowCollector<List<WithdrawItem>> {

    override suspend fun emit(items: List<WithdrawItem>) {
        val sortedList = items.sortedWith(AmountComparator())
        val adapter = activityRef.peekAdapter()
        adapter.submit(sortedList, true)
        // An empty list leaves the current selection unchanged.
        if (sortedList.isNotEmpty()) {
            activityRef.onWithdrawItemSelected(sortedList.first())
        }
    }
}
