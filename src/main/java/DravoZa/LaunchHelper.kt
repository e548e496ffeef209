package DravoZa

import storage.MMKVStore

/** Remembers that the app has been launched past the privacy step. */
object LaunchHelper {
    private const val launchedKey = "launch_allowed"

    @JvmStatic
    fun isLaunchAllowed(): Boolean = MMKVStore.instance().getBoolean(launchedKey, false)

    @JvmStatic
    fun markLaunched() = MMKVStore.instance().putBoolean(launchedKey, true)
}
