/*
 * Callback through which an implementer is told a wallet item was selected.
 */
package app.reward2

interface WalletItemListener {
    /**
     * The item is nullable, so implementations must handle null.
     */
    fun onWalletItemSelected(walletItemData: WalletItemData?)
}
