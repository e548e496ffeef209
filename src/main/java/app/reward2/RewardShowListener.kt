package app.reward2

import ad.cache.AdEventListener
import ads.error.ApiError

/** An ad event listener in the form the daily reward dialog overrides: the show error and the granted reward. */
interface RewardShowListener : AdEventListener {
    override fun onAdError(adError: ApiError) = onAdShowError(adError)
    fun onAdShowError(adError: ApiError) {}

    override fun onAdRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
        onRewardGranted(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
    fun onRewardGranted(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
}
