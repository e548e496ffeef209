package app.ads.platform

/** The platform registry as the loader reaches it. */
object PlatformCodeMapper {
    @JvmStatic
    val AdPlatformRegistry: app.ads.platform.AdPlatformRegistry get() = app.ads.platform.AdPlatformRegistry
}
