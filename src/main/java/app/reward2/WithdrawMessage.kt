/*
 * Immutable value carrying a single integer coin count.
 */
package app.reward2

data class WithdrawMessage(
    val coinNum: Int
)
