/*
 * Immutable value pairing an integer level and count with a rate kept as text.
 */
package app.reward2

data class WithdrawLevelData(
    val level: Int,
    val cnt: Int,
    val rate: String
)
