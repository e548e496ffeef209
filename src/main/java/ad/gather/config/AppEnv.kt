package ad.gather.config

import android.content.Context

/** The ad layer's environment: the application context and the config SdkFacade was started with. */
object AppEnv {
    @JvmStatic
    lateinit var appContext: Context

    @JvmStatic
    var clusterConfig: GatherConfig? = null

    private val defaultConfig: GatherConfig by lazy { GatherConfig.Builder().build() }

    @get:JvmName("context")
    val context: Context get() = appContext
    @JvmStatic fun getContext(): Context = appContext

    @get:JvmName("clusterConfigOrDefault")
    val clusterConfigOrDefault: GatherConfig get() = clusterConfig ?: defaultConfig
    @JvmStatic fun getClusterConfigOrDefault(): GatherConfig = clusterConfigOrDefault

    @get:JvmName("screenWidth")
    val screenWidth: Int get() = appContext.resources.displayMetrics.widthPixels
    @JvmStatic fun getScreenWidth(): Int = screenWidth

    @get:JvmName("screenHeight")
    val screenHeight: Int get() = appContext.resources.displayMetrics.heightPixels
    @JvmStatic fun getScreenHeight(): Int = screenHeight

    @JvmStatic fun dpToPx(dp: Float): Int = (dp * appContext.resources.displayMetrics.density + 0.5f).toInt()
    @JvmStatic fun pxToDp(px: Int): Float = px / appContext.resources.displayMetrics.density
}

/** Switches of the whole ad layer, read as GatherConfig.clusterConfig. */
class ClusterConfig {
    /** Ads are on unless switched off. */
    @Volatile
    var enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    /** The id the app gives TopOn's requests as their ads provider. */
    @Volatile
    var adsProviderId: String = ""

    /** TopOn error code pairs ("code,detail") after which a slot filters that network; none unless set. */
    @Volatile
    var errorCodesToFilter: List<String>? = null

    fun filterErrorCodes(): List<String>? = errorCodesToFilter
}
