/*
 * Tracks the currently resumed activity as topActivity through the application's lifecycle
 * callbacks; register must run before topActivity can hold anything, and the value clears when
 * that activity pauses.
 */
package overlay

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the activity on top, for the overlays the app shows over it. */
object OverlayManager : Application.ActivityLifecycleCallbacks {
    private var registered = false

    @JvmStatic
    var topActivity: Activity? = null
        private set

    @JvmStatic
    fun register(application: Application) {
        // Repeat calls return here, so the callback is never added to the application twice.
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) { topActivity = activity }
    /**
     * Clears only if the pausing activity is still the one held, keeping a newer resumed activity.
     */
    override fun onActivityPaused(activity: Activity) { if (topActivity === activity) topActivity = null }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
