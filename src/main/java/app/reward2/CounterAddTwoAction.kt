/*
 * On an action event, stores the wallet counter plus two back into preferences as an integer.
 */
package app.reward2

import events.ActionEvent
import app.reward2.PreferenceLocator
import strings.StringDecoder

object CounterAddTwoAction : (ActionEvent) -> Unit {

    override fun invoke(event: ActionEvent) {
        val back3 = WalletManager.getCounter()
        PreferenceLocator.get().putInt(
            StringDecoder.decode("", ""),
            back3 + 2
        )
    }
}
