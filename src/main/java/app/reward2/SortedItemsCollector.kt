package app.reward2

import kotlinx.coroutines.flow.FlowCollector

 /**
  * On each emitted list, sorts items by ascending priority, shows them in the dialog's adapter and
  * selects the first one.
  */
 class SortedItemsCollector(private val dialog: CoinRewardDialog) : FlowCollector<List<WithdrawItem>> {
     override suspend fun emit(value: List<WithdrawItem>) {
         val sortedList = value.sortedWith(PriorityComparator())
         dialog.coinAdapter.submitList(sortedList, true)
         // An empty list clears the adapter and selects nothing.
         if (sortedList.isNotEmpty()) {
             dialog.onItemSelected(sortedList.first())
         }
     }
 }
