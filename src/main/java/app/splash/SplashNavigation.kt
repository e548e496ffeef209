/*
 * Routes onward from the splash screen and then closes it. It reports an ad event and waits 300 ms
 * if device checks fail. It then builds a back stack from the activity's source and launches it as
 * one PendingIntent. The splash finishes whether or not anything was launched.
 */
package app.splash

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build
import analytics.Analytics
import app.base.AppContext
import app.bridge.device.DeviceChecks
import app.shortcut.DeepLinkRouter
import strings.StringDecoder
import kotlinx.coroutines.delay
import neo.android.ctscroge.tjb.main.MainActivity

class SplashNavigation(
    private val activity: SplashActivity
) {
    suspend fun navigate() {
        Analytics.adEventListener.report()

        if (!DeviceChecks.isAvailable()) {
            delay(300)
        }

        val buid = TaskStackBuilder.create(activity)
        // MainActivity is stacked when at most one activity is tracked, or when the source equals
        // a decoded value.
        if (AppContext.ActivityTracker.instanceLazy.trackedCount <= 1 || activity.source == StringDecoder.decode("", "")) {
            val mainIntent = Intent(activity, MainActivity::class.java).apply {
                // For that source, NEW_TASK together with CLEAR_TASK starts main in a fresh task
                // and discards the old one.
                if (activity.source == StringDecoder.decode("", "")) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                putExtra(StringDecoder.decode("", ""), activity.source)
            }
            buid.addNextIntent(mainIntent)
        }
        // A shortcut intent is added only for a non-null source that has a decoded prefix and
        // differs from a decoded value; the prefix is stripped before routing.
        if (activity.source != null && activity.source!!.startsWith(StringDecoder.decode("", "")) && activity.source != StringDecoder.decode("", "")) {
            buid.addNextIntent(
                DeepLinkRouter.createShortcutIntent(
                    activity, activity.source!!.removePrefix(StringDecoder.decode("", "")), StringDecoder.decode("", "")
                )
            )
        }
        if (buid.intents.isNotEmpty()) {
            try {
                // From API 31, a PendingIntent needs an explicit mutability flag.
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    buid.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
                } else {
                    buid.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)
                }
                pendingIntent.send()
            } catch (exception: PendingIntent.CanceledException) {
                exception.printStackTrace()
            }
        }
        activity.finish()
    }
}
