/*
 * Supplies device, user, consent, region and ad-type values to the privacy config through getters
 * that are recomputed on every read. Each getter that reads AppInfo or AdSwitches first asks the
 * settings loader to ensure that source, so every single access reloads before it reads. Null
 * strings from AppInfo become empty strings, and the numeric user id is returned as text. Null
 * entries are dropped from the ad type list.
 */
package syvefen

import ad.gather.config.PrivacyConfig
import adhost.SettingsLoader
import app.bridge.context.AppContextHolder
import appcore.ResourceStrings
import assets.AssetReader
import com.app.mobile.ui.core.R
import region.RegionManager
import settings.AdSwitches
import settings.AppInfo
import strings.StringDecoder as StringCipher

/**
 * 隐私配置实现类
 *
 * 负责向广告SDK提供应用、设备及用户的相关标识信息。
 */
internal class PrivacyConfigImpl : PrivacyConfig() {
    override val deviceId: String get() {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.deviceId()
    }

    override val personalizedSwitch: Int get() {
        SettingsLoader.getInstance().ensureAdSwitches()
        return AdSwitches.personalizedAdSwitch()
    }

    override val regionCode: Int get() = RegionManager.instance.currentRegionCode()
    override val adnVersion: String get() = ResourceStrings.getString(R.string.adn_version)
    override val isAllowAuthorization: Boolean get() {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.isAuthorizationAllowed()
    }

    // 从 assets 中读取内容并按 UTF-8 解码
    override val adnName: String get() {
        // This throws if the holder has no application context yet, because the asset can only be
        // read through that context.
        val context = AppContextHolder.context!!
        val bytes = AssetReader.readBytes(context, StringCipher.decode("", ""))
        return String(bytes, Charsets.UTF_8)
    }

    override val appKey: String get() {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.appKey() ?: ""
    }

    override val deviceModel: String get() {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.deviceModel() ?: ""
    }

    override val userId: String get() {
        SettingsLoader.getInstance().ensureAdSwitches()
        return AdSwitches.userId().toString()
    }

    override val sdkChannel: String get() {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.sdkChannel() ?: ""
    }

    override val allowedAdTypes: List<String>? get() {
        SettingsLoader.getInstance().ensureAdSwitches()
        val adTypes = AdSwitches.allowedAdTypes()
        // A null list stays null; otherwise, for example, ["a", null] becomes ["a"].
        return adTypes?.filterNotNull()
    }
}
