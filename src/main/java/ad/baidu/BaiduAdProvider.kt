/*
 * Maps each ad slot type to a Baidu adapter and, when it has a non-empty cacheKey, sets up the
 * Baidu SDK. Feed, express and draw slots share BaiduExpressAd, and splash and video slots share
 * BaiduFullScreenAd. Each instance also copies its cacheKey into the shared companion appId when
 * it is constructed.
 */
package ad.baidu

import ad.cache.AdBaseModule as AdProvider
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd2
import android.content.Context
import com.baidu.mobads.sdk.api.ActionBarColorTheme
import com.baidu.mobads.sdk.api.AppActivity
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings

/**
 * Baidu广告SDK入口
 */
class BaiduAdProvider : AdProvider() {

    /**
     * Feed, express and draw requests all go to the same express adapter, and each call builds a
     * new instance around the given slot.
     */
    override fun loadFeed(adInfo: AdSlotInfo): FlyweightAd2 = BaiduExpressAd(adInfo)

    override fun loadExpress(adInfo: AdSlotInfo): FlyweightAd2 = BaiduExpressAd(adInfo)

    override fun loadDraw(adInfo: AdSlotInfo): FlyweightAd2 = BaiduExpressAd(adInfo)

    /**
     * Splash and video slots both use the full-screen video adapter.
     */
    override fun loadSplash(adInfo: AdSlotInfo): FlyweightAd2 = BaiduFullScreenAd(adInfo)

    override fun loadVideo(adInfo: AdSlotInfo): FlyweightAd2 = BaiduFullScreenAd(adInfo)

    override fun loadInterstitial(adInfo: AdSlotInfo): FlyweightAd2 = BaiduInterstitialAdapter(adInfo)

    override fun loadReward(adInfo: AdSlotInfo): FlyweightAd2 = BaiduRewardVideoAdapter(adInfo)

    override fun loadBanner(adInfo: AdSlotInfo): FlyweightAd2 = BaiduSplashAdapter(adInfo)

    /**
     * Baidu SDK广告平台ID
     */
    override fun getPlatformId(): Int
        = 3

    companion object {

        /**
         * This value is shared by all provider instances, and each construction overwrites it with
         * that instance's cacheKey, so the most recently built one wins.
         */
        var appId: String? = null

    }

    init {
        appId = cacheKey
    }

    override fun doShow(context: Context) {
        // A null or empty cacheKey skips the whole block, so the SDK gets no init and none of the
        // theme or permission settings below.
        if (!cacheKey.isNullOrEmpty()) {
            // 注意：AppSid由广告联盟提供，请注意设置正确的AppSId
            // 百度广告SDK初始化
            val config = BDAdConfig.Builder().setAppsid(cacheKey).build(context)
            // The SDK is initialised first, and the static AppActivity and
            // MobadsPermissionSettings calls follow.
            config.init()
            // 设置主题
            AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_WHITE_THEME)
            // 设置LP可以在锁屏和屏幕关闭的情况下继续显示
            AppActivity.canLpShowWhenLocked(true)
            // 允许应用读取设备ID
            MobadsPermissionSettings.setPermissionReadDeviceID(true)
            // 允许应用读取已安装的应用程序列表
            MobadsPermissionSettings.setPermissionAppList(true)
            // 允许应用读取设备位置
            MobadsPermissionSettings.setPermissionLocation(true)
            // 允许应用写入/读取用户的外部存储设备
            MobadsPermissionSettings.setPermissionStorage(true)
        }
    }
}
