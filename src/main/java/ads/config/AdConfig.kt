package ads.config

/** The ad layer's config names: [PlatformKey] is reached as AdConfig.PlatformKey. */
object AdConfig {
    data class PlatformKey(val platformId: Int, val platformAppId: String?)
}
