/*
 * On a coin event with non-empty text, stores the wallet counter plus one back into preferences.
 */
package app.reward2

import events.CoinEvent
import app.reward2.PreferenceLocator
import strings.StringDecoder

object CounterIncrementAction : (CoinEvent) -> Unit {

    override fun invoke(event: CoinEvent) {
        // Empty text leaves the counter unchanged.
        if (event.text.isNotEmpty()) {
            val back3 = WalletManager.getCounter()
            PreferenceLocator.get().putInt(
                StringDecoder.decode("", ""),
                back3 + 1
            )
        }
    }
}
