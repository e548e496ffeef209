/*
 * Maps each ad format requested by the shared module to a GDT-backed provider and initialises the
 * GDT SDK. The mappings do not follow the method names one to one: feed returns the banner
 * provider and draw returns the native one. Splash and video share the full-screen interstitial,
 * and banner returns the splash wrapper.
 */
package ads

import ad.cache.AdBaseModule as AdModule
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd2
import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

class GdtAdFactory :AdModule (){
    override fun loadFeed(adInfo: AdSlotInfo): FlyweightAd2  = BannerAdProvider(adInfo)
    override fun loadExpress( adInfo: AdSlotInfo): FlyweightAd2 = ExpressAdProvider(adInfo)
    override fun loadDraw(adInfo: AdSlotInfo): FlyweightAd2 = NativeAdProvider(adInfo)
    override fun loadSplash(adInfo: AdSlotInfo):FlyweightAd2 = InterstitialFullScreenAd(adInfo)
    override fun loadVideo(adInfo: AdSlotInfo):FlyweightAd2 = InterstitialFullScreenAd(adInfo)
    override fun loadInterstitial(adInfo: AdSlotInfo): FlyweightAd2 =  InterstitialAdWrapper(adInfo)
    override fun loadRewardVideo(adInfo: AdSlotInfo): FlyweightAd2 = RewardVideoAdWrapper(adInfo)
    override fun loadBanner(adInfo: AdSlotInfo): FlyweightAd2 = SplashAdWrapper(adInfo)

    /**
     * Identifier 2 tags the ads produced by this factory.
     */
    override fun getPlatformId() =2

    override fun doShow(context: Context) {
        val key = getCacheKey()
        // Without a cache key the SDK is not initialised and the personalisation setting is not
        // applied.
        if (key.isNullOrEmpty()) return
        GDTAdSdk.init(context,getCacheKey())
        GlobalSetting.setPersonalizedState(1)
    }
}
