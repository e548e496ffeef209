/*
 * Reacts only to ad loads: it passes the uuid, ad id and request id to AdArguments.checkArgs, then
 * requests another load, while click, error and show callbacks do nothing.
 */
package app.reward2

import ad.cache.AdArguments
import ad.cache.AdEventListener
import ads.error.ApiError
import ads.loader.AdLoader

class EmptyAdListener : AdEventListener {

    override fun onAdLoaded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdArguments.checkArgs("", "", uuid, "", "", adId, "", "", requestId)

        AdLoader.getInstance().loadAd(1030)
    }

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {}
    override fun onAdShow() {}
}
