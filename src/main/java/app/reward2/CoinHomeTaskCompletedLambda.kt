/*
 * Plays the coin home screen's coin animation for a task-completed event, but only when the
 * event's type equals the decoded expected type; any other event is ignored.
 */
package app.reward2

import events.CoinEvent
import strings.StringDecoder

class CoinHomeTaskCompletedLambda(
    private val taskCompletedMessage: CoinEvent,
    private val activity: CoinHomeActivity
) {
    fun invoke() {
        val type = taskCompletedMessage.type
        val expectedType = StringDecoder.decode("", "")
        if (type == expectedType) {
            val amount = taskCompletedMessage.amount
            CoinHomeActivity.playCoinAnimationFor(activity, amount)
        }
    }
}
