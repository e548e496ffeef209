/*
 * Fetches the wallet policy with a callback that seeds primary rows on success.
 */
package app.reward2

object RunPrimarySeedTask {

    suspend operator fun invoke() {
        WalletManager.fetchWalletPolicy(PrimarySeedCallback())
    }
}
