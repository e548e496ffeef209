package ad.gather.config

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

/**
 * The device and app facts the ad SDKs are handed, read as GatherConfig.device / deviceInfo. Ids are given only when
 * the privacy config allows it; IMEI and MAC address are not readable by apps on current Android and stay empty.
 */
class DeviceInfo internal constructor(private val config: GatherConfig) {
    /** The advertising id, once someone found one. */
    @Volatile
    var advertisingId: String = ""

    fun isPermitted(): Boolean = config.privacyConfig.isAllowAuthorization

    fun getAppKey(): String = config.privacyConfig.appKey
    fun getUserId(): String = config.privacyConfig.userId
    fun getPublisherDid(): String = config.privacyConfig.deviceId
    fun getModel(): String = Build.MODEL ?: ""

    fun getAppVersion(): String = try {
        AppEnv.context.packageManager.getPackageInfo(AppEnv.context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String = if (!isPermitted()) "" else
        Settings.Secure.getString(AppEnv.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getImei(): String = ""
    fun getOaid(): String = if (isPermitted()) advertisingId else ""
    fun getMacAddress(): String = ""

    // The same facts under the names of the SDKs' custom controllers
    fun getDevImei(): String = getImei()
    fun getDevOaid(): String = getOaid()
}
