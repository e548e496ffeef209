/*
 * Exposes the settings switches and the app version to the UI. Each switch flow is created on
 * first access and seeded from AppSettings at that moment. The setters persist through AppSettings
 * only and do not emit on the flows. The version name is read once, when the view model is
 * constructed.
 */
package app.settings

import android.app.Application
import app.base.ResourceViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsViewModel(application: Application) : ResourceViewModel(application) {
    val notificationSwitch by lazy { MutableStateFlow(AppSettings.isNotificationEnabled()) }
    val bulletScreensSwitch by lazy { MutableStateFlow(AppSettings.isBulletScreensEnabled()) }
    val vibrateSwitch by lazy { MutableStateFlow(AppSettings.isVibrateEnabled()) }
    val versionName = MutableStateFlow(application.packageManager.getPackageInfo(application.packageName, 0).versionName)

    fun setBulletScreensSwitch(switchState: Boolean) {
        AppSettings.setBulletScreensEnabled(switchState)
    }

    fun setNotificationSwitch(switchState: Boolean) {
        AppSettings.setNotificationEnabled(switchState)
    }

    fun setVibrateSwitch(switchState: Boolean) {
        AppSettings.setVibrateEnabled(switchState)
    }
}
