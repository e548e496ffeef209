/*
 * Adapts the TTAdSdk mediation SDK to the app's AdBaseModule contract. Each load method maps a
 * slot kind to a handle wrapper. doShow initializes and starts the SDK with a config that
 * buildAdConfig assembles from the cluster config and cacheKey. CustomController answers the SDK's
 * device and permission queries from that same device info. InitCallback records the start outcome
 * in the companion's initResult, where null means no outcome has arrived yet.
 */
package MiveBex

import adcache.AdBaseModule
import adcache.AdHandle
import ad.cache.AdSlotInfo
import ad.gather.config.AppEnv
import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import logging.Logger
import java.util.HashMap
import strings.StringDecoder as Strings

/**
 * 穿山甲广告
 */
internal class PangleAdapter : AdBaseModule() {
    companion object {
        /**
         * Exposed as a plain static field to Java callers. It stays null until InitCallback sets
         * it to true or false, and getInitResult only reads it.
         */
        @JvmField
        var initResult: Boolean? = null

        fun getInitResult(): Boolean? = initResult
    }


    override fun onHidden() {
        // Segment info is pushed only after the module has been marked shown; otherwise the method
        // does nothing.
        if (!shown) {
            return
        }
        val segment = MediationConfigUserInfoForSegment()
        val map = HashMap<String, String>()
        // The stringified user id is the only custom info entry placed on the segment.
        map.put(Strings.decode("", ""), AppEnv.getClusterConfigOrDefault().deviceInfo.getUserId().toString() + "")
        segment.setCustomInfos(map)

        // Logs every segment field, so the values handed to the mediation manager can be checked.
        Logger.adLogger.withTag(Strings.decode("", ""))
          .log(Strings.decode("", "") + segment.getGender() + Strings.decode("", "") + segment.getChannel() + Strings.decode("", "") + segment.getUserId() + Strings.decode("", "") + segment.getAge() + Strings.decode("", "") + segment.getSubChannel() + Strings.decode("", "") + segment.getUserValueGroup() + Strings.decode("", "") + segment.getCustomInfos() + "}")
        TTAdSdk.getMediationManager().setUserInfoForSegment(segment)
    }

    override fun loadFeed(adInfo: AdSlotInfo): AdHandle {
        return BannerExpressAd(adInfo)
    }

    override fun loadNative(adInfo: AdSlotInfo): AdHandle {
        return NativeExpressAd(adInfo)
    }

    override fun loadDraw(adInfo: AdSlotInfo): AdHandle {
        return NativeExpressAd(adInfo)
    }

    override fun loadSplash(adInfo: AdSlotInfo): AdHandle {
        // Splash, video and interstitial slots all get the same full-screen handle type, while
        // native and draw slots share the native express handle.
        return FullScreenVideoAd2(adInfo)
    }


    override fun loadVideo(adInfo: AdSlotInfo): AdHandle {
        return FullScreenVideoAd2(adInfo)
    }

    override fun loadInterstitial(adInfo: AdSlotInfo): AdHandle {
        return FullScreenVideoAd2(adInfo)
    }

    override fun loadRewardVideo(adInfo: AdSlotInfo): AdHandle {
        return RewardVideoAdWrapper(adInfo)
    }

    override fun loadBanner(adInfo: AdSlotInfo): AdHandle {
        return CsjSplashAdLoader(adInfo)
      }


    override fun getPlatformId(): Int {
        return 1001
    }


    override fun doShow(context: Context) {
        val appKey = cacheKey
        // Without an app id in cacheKey the SDK is neither initialized nor started, so initResult
        // stays null.
        if (appKey.isNullOrEmpty()) {
            return
        }

        // init runs before start, and start reports its outcome only through InitCallback.
        TTAdSdk.init(context, buildAdConfig())
        Logger.adLogger.withTag(Strings.decode("", ""))
          .log(Strings.decode("", ""))
        TTAdSdk.start(PangleAdapter.InitCallback())

    }

    fun buildAdConfig(): TTAdConfig {
        val builder = MediationConfig.Builder()
        val config = AppEnv.getClusterConfigOrDefault()
        builder.setPublisherDid(config.deviceInfo.getPublisherDid())
        // The same debug flag drives both ADN test mode here and the SDK debug setting below.
        builder.setOpenAdnTest(config.debug)

        // Local mediation config JSON is applied only when present; a null leaves the builder
        // untouched.
        config.customLocalConfig?.let { json ->
            Logger.adLogger.withTag(Strings.decode("", "")).log(Strings.decode("", ""))
            builder.setCustomLocalConfig(json)
        }


        // cacheKey serves as the app id. Direct downloads are allowed on Wi-Fi, 4G, 3G and 2G,
        // with multi-process support and mediation enabled.
        return TTAdConfig.Builder()
            .appId(cacheKey)
            .appName(config.appName)
            .debug(config.debug)
            .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_4G, TTAdConstant.NETWORK_STATE_3G, TTAdConstant.NETWORK_STATE_2G)
            .supportMultiProcess(true)
            .customController(CustomController())
            .useMediation(true)
            .setMediationConfig(builder.build())
            .themeStatus(0)
            .build()
    }

    /**
     * Every answer is read fresh from the cluster config on each SDK query. All five permission
     * checks share the single isPermitted flag.
     */
    inner class CustomController : TTCustomController() {
        override fun getMacAddress(): String = AppEnv.getClusterConfigOrDefault().deviceInfo.getMacAddress()

        override fun getDevImei(): String = AppEnv.getClusterConfigOrDefault().deviceInfo.getDevImei()
        override fun getDevOaid(): String = AppEnv.getClusterConfigOrDefault().deviceInfo.getDevOaid()
        override fun getAndroidId(): String = AppEnv.getClusterConfigOrDefault().deviceInfo.getAndroidId()
        override fun isCanUseLocation(): Boolean = AppEnv.getClusterConfigOrDefault().deviceInfo.isPermitted()
        override fun isCanUsePhoneState(): Boolean = AppEnv.getClusterConfigOrDefault().deviceInfo.isPermitted()
        override fun isCanUseWifiState(): Boolean = AppEnv.getClusterConfigOrDefault().deviceInfo.isPermitted()
        override fun isCanUseWriteExternal(): Boolean = AppEnv.getClusterConfigOrDefault().deviceInfo.isPermitted()
        override fun alist(): Boolean =
            AppEnv.getClusterConfigOrDefault().deviceInfo.isPermitted()
    }

    /**
     * Declared nested rather than inner, so it is built without an adapter instance and writes the
     * companion's initResult directly.
     */
    class InitCallback : TTAdSdk.Callback {
        override fun success() {
            Logger.adLogger.withTag(Strings.decode("", "")).log(Strings.decode("", "") + TTAdSdk.isSdkReady())
            initResult = true
        }

        /**
         * Logs the code and message, then sets initResult to false; no retry is made here.
         */
        override fun fail(code: Int, msg: String?) {
            Logger.adLogger.withTag(Strings.decode("", "")).log(Strings.decode("", "") + code + Strings.decode("", "") + msg)
            initResult = false
        }

    }

}
