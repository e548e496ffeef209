package app.reward

import app.strings.StringDecoder

object RewardConfig {
    @JvmField
    val rewardTag = StringDecoder.decode("", "")
}
