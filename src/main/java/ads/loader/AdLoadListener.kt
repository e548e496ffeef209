package ads.loader

import ad.cache.FlyweightAd2

interface AdLoadListener {
    /** 当有广告加载完成 */
    fun onAdLoaded(adFlyweight: FlyweightAd2) = loadAds(adFlyweight)

    /** 当有广告加载失败 */
    fun onAdError() = onAdLoadError()
    fun onAdLoadError() = adError()

    // The same two answers under the names the in-app browser copy (browser.Browser) overrides
    fun loadAds(adFlyweight: FlyweightAd2) {}
    fun adError() {}
}
