/*
 * Lets a caller register a callback that hears of reward verification.
 */
package ad.cache

interface RewardVerifier {
    fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback)
}
