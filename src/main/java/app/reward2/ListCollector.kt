/*
 * Receives withdraw item lists from a flow, sorts them by sortOrder, hands them to the activity's
 * adapter and preselects the first item.
 */
package app.reward2

import kotlinx.coroutines.flow.FlowCollector

class ListCollector(
    private val activity: CoinHomeActivity
) : FlowCollector<List<WithdrawItem>> {

    suspend fun submitSortedList(sourceList: List<WithdrawItem>) {
        val sorted = sourceList.sortedWith(ValueComparator())

        val adapter = CoinHomeActivity.getAdapterOf(activity)
        adapter.submitList(sorted, true)

        // An empty list is still submitted, but nothing is selected. For example, orders 3, 1 and
        // 2 select the item with order 1.
        if (sorted.isNotEmpty()) {
            val first = sorted.first()
            activity.onWithdrawItemSelected(first)
        }
    }

    override suspend fun emit(value: List<WithdrawItem>) {
        submitSortedList(value)
    }
}
