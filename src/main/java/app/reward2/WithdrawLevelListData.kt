/*
 * Wraps the levels that parseList builds, kept in array order.
 */
package app.reward2

data class WithdrawLevelListData(
    val list: List<WithdrawLevelData>
)
