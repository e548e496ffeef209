package app.reward2

import events.CoinEvent
import strings.StringDecoder

class TaskCompletedLambda(private val taskCompletedMessage: CoinEvent, private val fragment: CoinRewardFragment) {

    fun run() {
        if (taskCompletedMessage.type == StringDecoder.decode("", "")) {
            CoinRewardFragment.animateCoinsOf(fragment, taskCompletedMessage.amount)
        }
    }

}
