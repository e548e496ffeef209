package ads.loader

import ad.cache.FlyweightAd2

interface AdLoadListener {
    /** 当有广告加载完成 */
    fun onAdLoaded(adFlyweight: FlyweightAd2)

    /** 当有广告加载失败 */
    fun onAdError()
}
