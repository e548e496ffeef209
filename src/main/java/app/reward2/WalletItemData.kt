/*
 * Holds a wallet entry's coin value, a changeable remain count and optional extra data.
 */
package app.reward2

/**
 * Equality, hashing and copy use all three values, so changing remain changes equality and the
 * hash code.
 */
data class WalletItemData(
    val coin: Int,
    var remain: Int,
    val additional: WalletAdditional?
)
