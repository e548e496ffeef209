package config

import app.base.ConfigManager
import app.base.Counters

/** The app config as the dialog factory reads it: the one [ConfigManager] caches, or its default. */
object AppConfig {
    @JvmStatic
    fun getInstance(): AppConfig = this

    fun load(): Counters = ConfigManager.getConfigOrDefault()
}
