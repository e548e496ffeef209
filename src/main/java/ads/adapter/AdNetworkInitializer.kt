/*
 * Plugs ATSDK into AdModule as platform 1002. Each load method wraps an AdSlotInfo in an adapter
 * object. doShow configures and starts the SDK in a fixed order: logging and checks, then the
 * privacy config and custom map, then the Baidu config builder, then ATSDK.init, and finally
 * mixed-bidding registration. Device values are read from AppEnv's cluster config at every use.
 */
package ads.adapter

import adbase.AdModule
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd2
import android.content.Context
import com.anythink.core.api.ATAdMixBidInfo
import com.anythink.core.api.ATSDK
import com.anythink.network.baidu.BaiduATInitManager
import com.baidu.mobads.sdk.api.BDAdConfig
import com.qq.e.comm.managers.setting.GlobalSetting
import ad.gather.config.AppEnv
import logging.AdLogger
import strings.StringDecoder as Decoder

class AdNetworkInitializer : AdModule() {
    override fun onHidden() {
        // Fills the SDK custom map from the cluster config's device and hands it to
        // ATSDK.initCustomMap. The first value joins app id and version with an underscore, so app
        // id "a" with version "2.1" gives "a_2.1".
        val args = HashMap<String, Any>()
        args[Decoder.decode("", "")] =
            "${AppEnv.getClusterConfigOrDefault().appId}_${AppEnv.getClusterConfigOrDefault().device.getAppVersion()}"
        args[Decoder.decode("", "")] = AppEnv.getClusterConfigOrDefault().device.getAndroidId()
        args[Decoder.decode("", "")] = AppEnv.getClusterConfigOrDefault().device.getModel()
        args[Decoder.decode("", "")] = AppEnv.getClusterConfigOrDefault().device.getAppVersion()

        AdLogger.withTag(Decoder.decode("", "")).log(Decoder.decode("", "") + AppEnv.getClusterConfigOrDefault().device.getModel())
        ATSDK.initCustomMap(args)
    }

    override fun loadFeed(adInfo: AdSlotInfo): FlyweightAd2 {
        return BannerAdapter(adInfo)
    }

    override fun loadDraw(adInfo: AdSlotInfo): FlyweightAd2 {
        return NativeAdAdapter(adInfo)
    }

    override fun loadNative(adInfo: AdSlotInfo): FlyweightAd2 {
        return NativeAdAdapter(adInfo)
    }

    override fun loadSplash(adInfo: AdSlotInfo): FlyweightAd2 {
        return TopOnInterstitialAd(adInfo)
    }

    override fun loadVideo(adInfo: AdSlotInfo): FlyweightAd2 {
        return TopOnInterstitialAd(adInfo)
    }

    override fun loadInterstitial(adInfo: AdSlotInfo): FlyweightAd2 {
        return TopOnInterstitialAd(adInfo)
    }

    override fun loadReward(adInfo: AdSlotInfo): FlyweightAd2 {
        return RewardAdapter(adInfo)
    }

    override fun loadBanner(adInfo: AdSlotInfo): FlyweightAd2 {
        return SplashAdapter(adInfo)
    }

    /**
     * Fixed id returned to AdModule callers; it is not one of the ids passed to
     * AdPlatformRegistry.getPlatform in this package.
     */
    override fun getPlatformId(): Int {
        return 1002
    }

    override fun doShow(context: Context) {
        // The cache key is passed to ATSDK.init as its app id, so without one the whole setup is
        // skipped.
        if (getCacheKey().isNullOrEmpty()) return
        // 打开调试日志
        ATSDK.setNetworkLogDebug(true)

        // 初始化前检测广告平台的接入与配置
        ATSDK.integrationChecking(context)

        // 检测并打印当前设备适配广告形式的能力
        ATSDK.testModeDeviceInfo(context, ::logDeviceInfo)
        // 初始化 SDK 自定义隐私数据，在初始化之前调用
        ATSDK.setATPrivacyConfig(PrivacyConfigImpl())
        // Runs before ATSDK.init so that the custom map is in place when the SDK starts.
        onHidden()
        // 指定应用关闭 GDT 的应用安装状态采集
        if (Decoder.decode("", "") == AppEnv.getClusterConfigOrDefault().appId) {
            GlobalSetting.setEnableCollectAppInstallStatus(false)
        }

        // The Baidu config builder is built and registered with BaiduATInitManager before
        // ATSDK.init is called.
        val builder: BDAdConfig.Builder = BDAdConfig.Builder()
        builder.putExtraParam(
            Decoder.decode("", ""),
            Decoder.decode("", "")
        )
        builder.putExtraParam(
            Decoder.decode("", ""),
            Decoder.decode("", "")
        )
        BaiduATInitManager.getInstance().setBDAdConfigBuilder(builder)
        // The app key comes from the cluster config's device, while the app id is the cache key
        // checked above.
        ATSDK.init(context, getCacheKey(), AppEnv.getClusterConfigOrDefault().device.getAppKey())

        // Mixed-bidding info is registered only after init has been called.
        ATAdMixBidInfo.getInstance()
            .registerMixBiddingInfo(BiddingInfoProvider)

        AdLogger.withTag(Decoder.decode("", "")).log(Decoder.decode("", ""))
    }

    companion object {
        @JvmStatic
        fun logDeviceInfo(message: String) {
            AdLogger.log(Decoder.decode("", "") + message)
        }
    }

}
