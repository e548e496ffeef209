package prefs

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import ads.config.AdConfig
import androidx.core.content.ContextCompat
import app.bridge.context.AppContextHolder
import storage.MMKVStore

/** The start's choices: the full mode switch and where the app was installed from (kept in the store). */
object LaunchPrefs {
    private const val installSourceKey = "install_source"

    /** Full mode is the ad switch, as the main screen and its tabs read it. */
    @JvmStatic
    fun isFullModeEnabled(): Boolean = AdConfig.isEnabled()

    @JvmStatic
    fun setInstallSource(source: String?) = MMKVStore.instance().putString(installSourceKey, source)

    /** Android 13 and later ask for the notification permission while it is not granted. */
    @JvmStatic
    fun shouldRequestNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
            AppContextHolder.getContext(), Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
}
