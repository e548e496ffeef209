package ads.config

internal data class PlatformKey(val platformId: Int, val platformAppId: String?)
