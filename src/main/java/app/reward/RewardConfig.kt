/*
 * Holds one decoded string constant, exposed to Java as a static field.
 */
package app.reward

import strings.StringDecoder

object RewardConfig {
    @JvmField
    val rewardTag = StringDecoder.decode("", "")
}
