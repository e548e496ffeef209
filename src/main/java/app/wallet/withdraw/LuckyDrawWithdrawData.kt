/*
 * Holds one grid cell: cashNum is its amount, and enable is false only for the centre.
 */
package app.wallet.withdraw

data class LuckyDrawWithdrawData(val cashNum: Int, val enable: Boolean)
