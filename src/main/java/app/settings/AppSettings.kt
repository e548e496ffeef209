/*
 * Persists three on/off settings in the key-value store, each under its own decoded key. Every
 * getter reads the store directly and returns true for a key that was never written, so all three
 * start enabled. Each setter writes straight back, and nothing is cached in between.
 */
package app.settings

import storage.MMKVStore as KeyValueStore
import strings.StringDecoder

object AppSettings {
    @JvmField
    val notificationKey = StringDecoder.decode("", "")
    @JvmField
    val bulletScreensKey = StringDecoder.decode("", "")
    @JvmField
    val vibrateKey = StringDecoder.decode("", "")

    fun isNotificationEnabled(): Boolean {
        return KeyValueStore.instance().getBoolean(notificationKey, true)
    }

    fun setNotificationEnabled(enabled: Boolean) {
        KeyValueStore.instance().putBoolean(notificationKey, enabled)
    }

    fun isBulletScreensEnabled(): Boolean {
        return KeyValueStore.instance().getBoolean(bulletScreensKey, true)
    }

    fun setBulletScreensEnabled(enabled: Boolean) {
        KeyValueStore.instance().putBoolean(bulletScreensKey, enabled)
    }

    fun isVibrateEnabled(): Boolean {
        return KeyValueStore.instance().getBoolean(vibrateKey, true)
    }

    fun setVibrateEnabled(enabled: Boolean) {
        KeyValueStore.instance().putBoolean(vibrateKey, enabled)
    }
}
