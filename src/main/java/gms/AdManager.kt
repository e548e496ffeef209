package gms

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import android.view.ViewGroup

/**
 * Stand-in for the ad API of the GMS flavour (its own load listener, render listener and timed loads) that the GMS
 * withdraw dialog calls: each call is handed on to the app's loader (ads.loader.AdLoader).
 */
object AdManager {
    interface AdLoadListener {
        fun onAdLoaded(ad: FlyweightAd2)
        fun onAdError()
    }

    /** Told of a rendered ad's click, dismissal and completion (its close or reward report). */
    abstract class AdFlyweightListener : AdEventListener {
        open fun onAdClicked(source: Int?) {}
        open fun onAdDismissed(source: Int?, reason: String?) {}
        open fun onAdComplete(source: Int?) {}

        override fun onAdShow() {}
        override fun onAdClick() = onAdClicked(null)
        override fun onAdError(adError: ApiError) = onAdDismissed(null, adError.errorMessage)
        override fun onAdReport(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long,
                                adActivityTime: Long, requestId: String) = onAdComplete(slotId)
    }

    object AdLoader {
        private val loader get() = ads.loader.AdLoader.instance

        /** The slot of the ad around a withdrawal. */
        object MarketingManager {
            fun getInstance(): Int = 1030
        }

        /** Loads the slot's ad ahead of its showing. */
        fun loadAd(slotId: Int, timeoutMillis: Int) = loader.preload(slotId)

        /** Loads the slot's ad for the listener (the app's loader has its own time limit). */
        fun loadAd(slotId: Int, timeoutMillis: Long, listener: AdLoadListener) =
            loader.loadAd(slotId, 0, 0, adapter(listener))

        /** Loads the withdraw slot's ad at the container's size. */
        fun showAd(container: ViewGroup, listener: AdLoadListener) =
            loader.loadAd(MarketingManager.getInstance(), container.width, container.height, adapter(listener))

        private fun adapter(listener: AdLoadListener) = object : ads.loader.AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) = listener.onAdLoaded(adFlyweight)
            override fun onAdError() = listener.onAdError()
        }

        /** The ad, once rendered, shown in full: the listener is told it is in. */
        fun showAd(ad: FlyweightAd2, listener: AdLoadListener) = listener.onAdLoaded(ad)
    }
}

