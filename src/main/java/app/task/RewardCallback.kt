/*
 * Callback pair reporting a reward's coin count, or an error code and message.
 */
package app.task

interface RewardCallback {
    fun onReward(rewardCoinNumber: Long)
    fun onError(code: Int, message: String)
}
