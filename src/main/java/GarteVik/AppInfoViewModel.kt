/*
 * Loads the app's own icon, label and version name from PackageManager once, when the view model
 * is created. Each value is exposed as a MutableStateFlow for AboutActivity to read.
 */
package GarteVik

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.base.ResourceViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class AppInfoViewModel(application: Application) : ResourceViewModel(application) {

    private val applicationInfo: ApplicationInfo =
        application.packageManager.getApplicationInfo(
            application.packageName,
            PackageManager.GET_META_DATA
        )

    val icon = MutableStateFlow(applicationInfo.loadIcon(application.packageManager))

    val label = MutableStateFlow(applicationInfo.loadLabel(application.packageManager))

    val versionName =
        MutableStateFlow(application.packageManager.getPackageInfo(application.packageName, 0).versionName)
}
