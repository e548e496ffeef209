/*
 * Exposes the tracker's current top activity, possibly null, as the provider's current activity.
 */
package syvefen

import ad.gather.config.ActivityProvider
import android.app.Activity
import app.base.ActivityTracker

class ActivityHolder2 : ActivityProvider {
    override val currentActivity: Activity?
        get() = ActivityTracker.getInstance().topActivity
}
