/*
 * Holds view and login-day counts, their required targets, and withdrawability.
 */
package app.reward2

data class WalletAdditional(
    val flag: String?, val viewCount: Int, val needViewCount: Int, val loginDay: Int,
    val needLoginDays: Int, val canWithDraw: Boolean
)
