package settings

/** The ad switches handed to the ad SDKs; filled by adhost.SettingsLoader. */
object AdSwitches {
    @Volatile internal var loaded = false
    /** Personalised ads: 1 on, 0 off. */
    internal var personalized = 1
    internal var userId = 0L
    internal var biddingEnabled = true
    internal var panglePluginCheckEnabled = false
    internal var adTypes: List<String?>? = null

    @JvmStatic fun personalizedAdSwitch(): Int = personalized
    @JvmStatic fun userId(): Long = userId
    @JvmStatic fun isBiddingEnabled(): Boolean = biddingEnabled
    @JvmStatic fun isPanglePluginCheckEnabled(): Boolean = panglePluginCheckEnabled
    @JvmStatic fun allowedAdTypes(): List<String?>? = adTypes
}
