/*
 * Orders withdraw items by ascending sortKey for SortedListCollector.
 */
package app.reward2

class ByFieldComparator : Comparator<WithdrawItemData> {

    override fun compare(o1: WithdrawItemData, o2: WithdrawItemData): Int {
        return compareValues(o1.sortKey, o2.sortKey)
    }

}
