package ads.loader

import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2

/** A load listener in the forms its callers override: the loaded ad as FlyweightAd2 or FlyweightAd, and the failure. */
interface AdLoadCallback : AdLoadListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd2) { (adFlyweight as? FlyweightAd)?.let { onAdLoaded(it) } }
    fun onAdLoaded(adFlyweight: FlyweightAd) {}
    override fun onAdError() = onAdLoadFailed()
    fun onAdLoadFailed() {}
}
