package guide

import android.app.Activity
import options.GuideOptions

/** Opens the app's first-run guide; the guide's pages are not in this program, so nothing is shown. */
object GuideLauncher {
    @JvmStatic
    fun show(activity: Activity, options: GuideOptions, owner: Any) {}
}
