package adevents

import ads.error.ApiError

// The ad layer's loaded ad (FlyweightAd2), its listeners, error and argument check under the names this package's callers import
typealias AdReporter = ad.AdReporter

/** The ad layer's show listener (AdEventListener), which hears an ad's error as [onAdFailed]. */
interface AdShowListener : ad.cache.AdEventListener {
    fun onAdFailed(adError: ApiError)
    override fun onAdError(adError: ApiError) = onAdFailed(adError)
}
