package ads.config

import ad.gather.config.AppEnv
import ad.gather.config.GatherConfig

/** The ad layer's config: its switch, and its names ([PlatformKey] is reached as AdConfig.PlatformKey). */
object AdConfig {
    data class PlatformKey(val platformId: Int, val platformAppId: String?)

    @JvmStatic
    val instance: GatherConfig get() = AppEnv.clusterConfigOrDefault

    /** Whether ads are on. */
    @JvmStatic
    fun isEnabled(): Boolean = instance.clusterConfig.isEnabled()

    @JvmStatic
    fun isAdEnabled(): Boolean = isEnabled()

    @JvmStatic
    fun isVrAdEnabled(): Boolean = isEnabled()

    /** The slot of the extra splash ad shown after the first: the device's code from [app.splash.DeviceCodeProvider]. */
    @JvmStatic
    fun extraSplashAdType(): Int = app.splash.DeviceCodeProvider()
}
