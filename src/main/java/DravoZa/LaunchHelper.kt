package DravoZa

import storage.MMKVStore
import strings.StringDecoder

/** Remembers that the app has been launched past the privacy step. */
object LaunchHelper {
    private val launchedKey = StringDecoder.decode("", "")

    @JvmStatic
    fun isLaunchAllowed(): Boolean = MMKVStore.instance().getBoolean(launchedKey, false)

    @JvmStatic
    fun markLaunched() = MMKVStore.instance().putBoolean(launchedKey, true)
}
