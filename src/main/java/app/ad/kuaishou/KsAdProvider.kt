/*
 * Turns each ad format request into a Kuaishou wrapper and sets up the Kuaishou SDK. Feed, native
 * feed and draw requests all use the feed wrapper, splash and video requests share the full-screen
 * adapter, and interstitial, reward video and banner requests each get their own adapter class.
 * Each load method only builds the wrapper.
 */
package app.ad.kuaishou

import adbase.AdModule
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd2
import ad.gather.config.AppEnv
import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class KsAdProvider : AdModule() {
    override fun loadFeed(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsFeedAdWrapper(adInfo)
    }

    override fun loadNativeFeed(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsFeedAdWrapper(adInfo)
    }

    override fun loadDraw(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsFeedAdWrapper(adInfo)
    }

    override fun loadSplash(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsFullScreenAdAdapter(adInfo)
    }

    override fun loadVideo(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsFullScreenAdAdapter(adInfo)
    }

    override fun loadInterstitial(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsInterstitialAdAdapter(adInfo)
    }

    override fun loadRewardVideo(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsRewardVideoAdAdapter(adInfo)
    }

    override fun loadBanner(adInfo: AdSlotInfo): FlyweightAd2 {
        return KsSplashScreenAdAdapter(adInfo)
    }

    /**
     * Fixed platform number handed to the base module; no other code in this class reads it.
     */
    override fun getPlatformId(): Int {
        return 5
    }

    /**
     * Uses cacheKey as the Kuaishou app id and leaves the SDK uninitialised when that key is null
     * or empty. The debug flag comes from the cluster config.
     */
    override fun initSdk(context: Context) {
        val appId = cacheKey
        if (appId.isNullOrEmpty()) {
            return
        }
        KsAdSDK.init(context, SdkConfig.Builder()
            .appId(cacheKey)
            .debug(AppEnv.getClusterConfigOrDefault().debug)
            .build())
    }
}
