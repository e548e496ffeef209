/*
 * Supplies privacy and identity values to the ad layer through overridable getters. This base
 * returns empty strings, zero, false and null, so an app subclasses it and overrides only the
 * values it has, along with an optional startup strategy.
 */
package ad.gather.config

open class PrivacyConfig {
    open val adnName: String
        get() = ""
    
    open val regionCode: Int
        get() = 0
    
    open val sdkChannel: String
        get() = ""
    
    open val sdkVersion: String
        get() = ""
    
    open val appKey: String
        get() = ""
    
    open val isAllowAuthorization: Boolean
        get() = false
    
    open val personalizedSwitch: Int
        get() = 0
    
    open val deviceId: String
        get() = ""
    
    open val allowedAdTypes: List<String>?
        get() = null
    
    open val adnVersion: String
        get() = ""
    
    open val userId: String
        get() = ""

    open val deviceModel: String
        get() = ""

    /** The strategy to use until the server's arrives (JSON), if the app ships one. */
    open fun getStrategyJson(): String? = null
}
