package DravoZa

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import app.bridge.context.ToastHelper

/** Opens the app's own screens by action after a login (the action names are hidden), and shows short messages. */
object VendorHelper {
    @JvmStatic
    fun startLauncher(activity: Activity, action: String) {
        try {
            activity.startActivity(Intent(action).setPackage(activity.packageName))
        } catch (e: ActivityNotFoundException) {
            // no screen of the app answers the action
        }
    }

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = ToastHelper.showToast(message)
}
