package settings

/** The app and device ids handed to the ad SDKs; filled by adhost.SettingsLoader. */
object AppInfo {
    @Volatile internal var loaded = false
    internal var deviceId: String = ""
    internal var deviceModel: String? = null
    internal var sdkChannel: String? = null
    internal var appKey: String? = null
    /** Whether the user allowed the SDKs to use the device's identifiers. */
    internal var authorizationAllowed = true

    @JvmStatic fun deviceId(): String = deviceId
    @JvmStatic fun deviceModel(): String? = deviceModel
    @JvmStatic fun sdkChannel(): String? = sdkChannel
    @JvmStatic fun appKey(): String? = appKey
    @JvmStatic fun isAuthorizationAllowed(): Boolean = authorizationAllowed
}
