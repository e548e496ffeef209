/*
 * Defines the show, click, error and report callbacks for an ad. Every method except onAdShow and
 * onAdClick has a default. onAdError forwards to onAdShowFailed. onAdReport fans out one report to
 * sixteen alias methods, all empty by default. An implementation can therefore override whichever
 * alias name it expects and still receive the event.
 */
package ad.cache

import ads.error.ApiError

interface AdEventListener {
    fun onAdShow()
    fun onAdClick()
    /**
     * Overriding onAdError cuts off this forwarding, so onAdShowFailed is then never called.
     */
    fun onAdError(adError: ApiError) = onAdShowFailed(adError)
    /** [onAdError] under the name the ad loading dialog overrides it by. */
    fun onAdShowFailed(adError: ApiError) {}

    /** The ad's report (close or reward); by default handed on to the names the listeners override it by. */
    fun onAdReport(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
    ) {
        // Each alias gets the same seven arguments in the listed order, starting with onAdClose
        // and ending with onServerAdResult. An exception thrown in one alias stops every alias
        // after it.
        for (report in listOf(::onAdClose, ::onAdReward, ::onAdRewarded, ::onReward, ::onAdComplete, ::onAdClosed,
                ::onAdLoad, ::onAdLoaded, ::onAdVerify, ::onServerTask, ::onAdImpression, ::onAdSuccess, ::onAdFilled, ::onAdRevenue, ::onCoinResult, ::onServerAdResult)) {
            report(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
        }
    }

    /**
     * All sixteen aliases are empty, so a report reaches only the aliases an implementation
     * overrides.
     */
    fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdComplete(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdClosed(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdLoad(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdLoaded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdVerify(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onServerTask(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdImpression(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdSuccess(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdFilled(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onServerAdResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onCoinResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
    fun onAdRevenue(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
}
