/*
 * Two-outcome callback for a wallet operation: success or failure, no payload.
 */
package app.reward2

interface WalletCallback {
    fun onSuccess()
    fun onFailed()
}
