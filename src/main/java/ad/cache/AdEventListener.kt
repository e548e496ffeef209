package ad.cache

import ads.error.ApiError

interface AdEventListener {
    fun onAdShow()
    fun onAdClick()
    fun onAdError(adError: ApiError)

    fun onAdReport(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
    )
}
