/*
 * Notified, with no arguments, when a reward is verified.
 */
package ad.cache

interface RewardVerifyCallback {
    fun onVerified()
}
