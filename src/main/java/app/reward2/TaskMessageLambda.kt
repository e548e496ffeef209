/*
 * Suspending handler for one coin event: if the event's type matches the expected decoded value,
 * the dialog's coin count is updated with the event's count.
 */
package app.reward2

import strings.StringDecoder
import events.CoinEvent
import kotlinx.coroutines.CoroutineScope

 class TaskMessageLambda(private val taskCompletedMessage: CoinEvent, private val dialog: CoinRewardDialog) : suspend (CoroutineScope) -> Unit {
     override suspend fun invoke(scope: CoroutineScope) {
         // Events of any other type change nothing.
         if (taskCompletedMessage.type == StringDecoder.decode("", "")) {
             CoinRewardDialog.updateCoinCountStatic(dialog, taskCompletedMessage.count)
         }
     }
 }
