package app.promo.module

import android.content.res.Configuration
import android.content.res.Resources

/** Checks of the device's settings that change how the app looks. */
object DeviceCheckModule {
    /** Whether the system runs in dark (night) mode. */
    @JvmStatic
    fun isDarkTheme(): Boolean =
        Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
