/*
 * Orders withdraw items by ascending amount.
 */
package app.reward2

class AmountComparator : Comparator<WithdrawItem> {
    override fun compare(a: WithdrawItem, b: WithdrawItem): Int =
        compareValues(a.amount, b.amount)
}
