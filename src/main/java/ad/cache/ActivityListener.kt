/*
 * Open base for activity lifecycle callbacks: every hook is an empty no-op, so subclasses override
 * only the events they need.
 */
package ad.cache

import android.app.Activity

open class ActivityListener {
    open fun onActivityCreated(activity: Activity) {}
    open fun onActivityStarted(activity: Activity) {}
    open fun onActivityResumed(activity: Activity) {}
    open fun onActivityPaused(activity: Activity) {}
    open fun onActivityStopped(activity: Activity) {}
    open fun onActivityDestroyed(activity: Activity) {}
}
