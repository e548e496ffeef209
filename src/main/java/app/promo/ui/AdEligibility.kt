package app.promo.ui

import storage.MMKVStore

/**
 * Whether ads are withheld from this user (the server's marketing-risk verdict, kept in the key-value store).
 * isEligible, isRestricted and isAdFree are the names the callers use for the same answer.
 */
object AdEligibility {
    private const val KEY_RESTRICTED = "ad_restricted"

    @JvmStatic
    fun isEligible(): Boolean = MMKVStore.getInstance().getBoolean(KEY_RESTRICTED, false)

    @JvmStatic
    fun isRestricted(): Boolean = isEligible()

    @JvmStatic
    fun isAdFree(): Boolean = isEligible()
}
