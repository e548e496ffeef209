/*
 * Sorts each emitted wallet list by the number at the end of its flag and submits it to the
 * withdraw screen's adapter.
 */
package app.reward2

import kotlinx.coroutines.flow.FlowCollector

class RecordListCollector(private val withdrawActivity: WithdrawActivity) : FlowCollector<List<WalletItemData>?> {

    override suspend fun emit(items: List<WalletItemData>?) {
        // A null emission is skipped, so the adapter keeps its current list.
        items?.let { nonNullItems ->
            // 使用排序器对列表进行排序
            val sortedItems = nonNullItems.sortedWith(SuffixNumberComparator())

            // 将排序后的列表提交给适配器
            withdrawActivity.adapter.submitList(sortedItems, true)
        }
    }
}
