/*
 * Orders withdraw items in ascending sortOrder for ListCollector's sorted submission.
 */
package app.reward2

class ValueComparator : Comparator<WithdrawItem> {
    override fun compare(a: WithdrawItem, b: WithdrawItem): Int {
        val orderA = a.sortOrder
        val orderB = b.sortOrder
        return compareValues(orderA, orderB)
    }
}
