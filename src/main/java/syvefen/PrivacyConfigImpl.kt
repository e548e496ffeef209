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
    override fun getDeviceId(): String {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.deviceId()
    }

    override fun getPersonalizedSwitch(): Int {
        SettingsLoader.getInstance().ensureAdSwitches()
        return AdSwitches.personalizedAdSwitch()
    }

    override fun getRegionCode(): Int = RegionManager.instance.currentRegionCode()
    override fun getAdnVersion(): String = ResourceStrings.getString(R.string.adn_version)
    override fun isAllowAuthorization(): Boolean {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.isAuthorizationAllowed()
    }

    // 从 assets 中读取内容并按 UTF-8 解码
    override fun getAdnName(): String {
        val context = AppContextHolder.context!!
        val bytes = AssetReader.readBytes(context, StringCipher.decode("", ""))
        return String(bytes, Charsets.UTF_8)
    }

    override fun getAppKey(): String {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.appKey() ?: ""
    }

    override fun getDeviceModel(): String {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.deviceModel() ?: ""
    }

    override fun getUserId(): String {
        SettingsLoader.getInstance().ensureAdSwitches()
        return AdSwitches.userId().toString()
    }

    override fun getSdkChannel(): String {
        SettingsLoader.getInstance().ensureAppInfo()
        return AppInfo.sdkChannel() ?: ""
    }

    override fun getAllowedAdTypes(): List<String>? {
        SettingsLoader.getInstance().ensureAdSwitches()
        val adTypes = AdSwitches.allowedAdTypes()
        return adTypes?.filterNotNull()
    }
}
