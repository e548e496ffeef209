/*
 * Fills the AppInfo and AdSwitches holders once per process, from the device state, the channel
 * and the key-value store. A lazily created shared instance runs the two methods, and
 * @Synchronized keeps two threads from filling the same holder at once.
 */
package adhost

import app.bridge.device.DeviceState
import app.channel.ChannelManager
import settings.AdSwitches
import settings.AppInfo
import storage.StoreHolder
import strings.StringDecoder

/** Fills [AppInfo] and [AdSwitches], which the ad SDKs' privacy config reads, once, when first needed. */
class SettingsLoader private constructor() {

    @Synchronized
    fun ensureAppInfo() {
        if (AppInfo.loaded) return
        AppInfo.deviceId = DeviceState.getDeviceId()
        AppInfo.deviceModel = DeviceState.getModel()
        AppInfo.sdkChannel = ChannelManager.channel
        AppInfo.appKey = StringDecoder.decode("", "")
        // The flag is set last, so a later call returns early only after all four fields are
        // written.
        AppInfo.loaded = true
    }

    @Synchronized
    fun ensureAdSwitches() {
        if (AdSwitches.loaded) return
        val store = StoreHolder.getStore()
        // Reads 1 when the store has no value under the key; the user id below reads 0 in that
        // case.
        AdSwitches.personalized = store.getInt(StringDecoder.decode("", ""), 1)
        AdSwitches.userId = store.getLong(StringDecoder.decode("", ""), 0L)
        AdSwitches.loaded = true
    }

    companion object {
        private val shared by lazy { SettingsLoader() }

        @JvmStatic
        fun getInstance(): SettingsLoader = shared
    }
}
