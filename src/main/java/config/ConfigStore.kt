package config

import storage.StoreHolder

/** The configs kept in the app's key-value store, as the level table dialog reads them. */
object ConfigStore {
    @JvmStatic
    val instance: ConfigStore get() = this

    fun getConfigs(key: String, defaultValue: String): String = StoreHolder.getStore().getString(key, defaultValue) ?: defaultValue
}
