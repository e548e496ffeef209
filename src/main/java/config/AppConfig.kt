package config

import app.bridge.context.AppContextHolder
import flavor.FlavorInfo

/** Build settings of the app: load() reads the flavour code from the manifest's meta-data once. */
class AppConfig private constructor() {
    @Volatile
    private var loaded = false

    fun load() {
        if (loaded) return
        val context = AppContextHolder.context ?: return
        FlavorInfo.code = context.applicationInfo.metaData?.getString(FLAVOR_KEY)
        loaded = true
    }

    companion object {
        const val FLAVOR_KEY = "flavor"
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = instance
    }
}
