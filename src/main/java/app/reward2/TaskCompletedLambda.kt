/*
 * Coroutine block that animates the fragment's coins by the event's amount, but only when the coin
 * event's type equals the decoded string. Other types do nothing.
 */
package app.reward2

import events.CoinEvent
import kotlinx.coroutines.CoroutineScope
import strings.StringDecoder

class TaskCompletedLambda(private val taskCompletedMessage: CoinEvent, private val fragment: CoinRewardFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        if (taskCompletedMessage.type == StringDecoder.decode("", "")) {
            CoinRewardFragment.animateCoinsOf(fragment, taskCompletedMessage.amount)
        }
    }

}
