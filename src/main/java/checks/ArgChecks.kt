package checks

import android.app.Activity
import android.view.ViewGroup

/** The show-argument check under the name the CSJ full-screen adapter uses. */
object ArgChecks {
    @JvmStatic
    fun checkViewArgs(adName: String, classCall: String, context: Activity, timeoutMs: String, needReport: String, parent: ViewGroup) =
        ad.baidu.AdViewUtils.checkViewArgs(adName, classCall, context, timeoutMs, needReport, parent)
}
