/*
 * Tracks the app's activities through Application lifecycle callbacks, using one process-wide
 * instance that is built lazily. Create and destroy keep the live set and counters up to date,
 * while create, start and resume move the current activity. Stop lowers the started count. When
 * that count reaches zero for a non-immersive activity of the app's own package, a broadcast goes
 * out and a delayed coroutine may show a retention notification. sendBroadcastEnabled works as a
 * one-shot switch: when cleared, it suppresses one such event and then resets itself.
 */
package app.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.ad.dialog.DetainNotifier
import app.ad.dialog.FirstTaskStore
import app.bridge.context.AppContextHolder
import app.bridge.context.AppHolder
import strings.StringDecoder as Decoder
import events.EventNames
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import settings.FlagStore

class ActivityTracker private constructor(
) : Application.ActivityLifecycleCallbacks {
    /**
     * Holds the created activities that are not yet destroyed, in a plain HashSet with no locking.
     */
    val activities: MutableSet<Activity> = HashSet()
    /**
     * Holds the last activity that was created, started or resumed. Stop and destroy never clear
     * it, so it can still point at a finished activity.
     */
    var currentActivity: Activity? = null
        private set
    val topActivity: Activity? get() = currentActivity
    /**
     * createdCount is created minus destroyed and startedCount is started minus stopped. Both stop
     * at zero, so an unmatched callback cannot push them negative.
     */
    private var createdCount = 0
    private var startedCount = 0

    // Number of live activities that are not immersive
    var trackedCount = 0
        private set

    companion object {
        /**
         * Built once under a lock on first access, and the two getters below return this same
         * object.
         */
        val instance: ActivityTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityTracker() }

        fun getInstanceLazy(): ActivityTracker = instance

        @JvmName("obtain")
        fun getInstance(): ActivityTracker = instance

        var sendBroadcastEnabled = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.adLogger.getLogger(Decoder.decode("", "")).log("onActivityCreated : " + activity)
        currentActivity = activity
        activities.add(activity)
        createdCount++
        if (activity is ThemedActivity && !activity.isImmersive()) {
            // Only ThemedActivity instances that are not immersive are counted, so other activity
            // types never change trackedCount.
            trackedCount++
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.adLogger.getLogger(Decoder.decode("", "")).log("onActivityDestroyed : " + activity)
        activities.remove(activity)
        if (createdCount > 0) createdCount--
        if (activity is ThemedActivity && !activity.isImmersive()) {
            if (trackedCount > 0) trackedCount--
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.adLogger.getLogger(Decoder.decode("", "")).log("onActivityPaused : " + activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.adLogger.getLogger(Decoder.decode("", "")).log("onActivityResumed : " + activity)
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        Logger.adLogger.getLogger(Decoder.decode("", "")).log("onActivityStarted : " + activity)
        currentActivity = activity
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.adLogger.getLogger(Decoder.decode("", "")).log("onActivityStopped : " + activity)
        if (startedCount > 0) startedCount--
        val isImmersive = activity is ThemedActivity && activity.isImmersive()
        // The app's last started activity went to the background
        if (!isImmersive && startedCount == 0 && AppHolder.appPackageName() == activity.packageName) {
            // With two started activities, stopping one leaves startedCount at 1 and nothing
            // happens here. Stopping the second brings it to 0 and reaches this branch.
            if (sendBroadcastEnabled) {
                activity.sendBroadcast(Intent(EventNames.build(activity.packageName, ".action.USER_BS")))

                val lifecycle = ProcessLifecycleOwner.get()

                CoroutineLauncher.scope("", "", lifecycle, lifecycle).launch {
                    // After three seconds the app must still be in the background and FlagStore
                    // must be off. A user who returns within that time sees no notification.
                    delay(3000L)
                    if (!FlagStore.enabled && ApplicationLifecycleObserver.isInBackground()) {
                        if (FirstTaskStore.shouldShowNotification) {
                            // The non-null assertion throws if the context holder was never set.
                            DetainNotifier.showNotification(AppContextHolder.context!!)
                        }
                    }
                }
            } else {
                // A cleared flag skips exactly one background event and is turned back on here.
                sendBroadcastEnabled = true
            }
        }
    }
}
