/*
 * Names a reward and gives its integer amount.
 */
package app.ad.reward

data class Reward(
    val rewardName:String,
    val rewardAmount:Int
)
