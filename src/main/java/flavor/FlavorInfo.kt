package flavor

/** The build flavour's code; config.AppConfig.load() reads it from the manifest's meta-data. */
object FlavorInfo {
    @Volatile
    internal var code: String? = null

    @JvmStatic
    fun getCode(): String? = code
}
