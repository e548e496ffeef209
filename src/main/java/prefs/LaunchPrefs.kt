package prefs

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.bridge.context.AppContextHolder
import storage.MMKVStore

/** The start's stored choices: the full mode switch and where the app was installed from. */
object LaunchPrefs {
    private const val fullModeKey = "full_mode"
    private const val installSourceKey = "install_source"

    @JvmStatic
    fun isFullModeEnabled(): Boolean = MMKVStore.instance().getBoolean(fullModeKey, false)

    @JvmStatic
    fun setInstallSource(source: String?) = MMKVStore.instance().putString(installSourceKey, source)

    /** Android 13 and later ask for the notification permission while it is not granted. */
    @JvmStatic
    fun shouldRequestNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
            AppContextHolder.getContext(), Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
}
