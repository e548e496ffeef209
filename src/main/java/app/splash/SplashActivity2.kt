/*
 * Ends the splash by marking it ended and reporting an end event. After a delay, it opens
 * MainActivity when needed and then finishes. The delayed work runs only while the activity is at
 * least STARTED.
 */
package app.splash

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.EventReporter
import app.bridge.device.DeviceInfo
import app.report.AdReportBridge
import strings.StringDecoder
import app.base.ActivityTracker
import events.EventNameBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.main.MainActivity

/**
 * Splash activity that opens the main screen once the splash has ended.
 */
open class SplashActivity2 : SplashActivity() {
    // The notification source that the full splash reads as source
    private val startFrom: String? get() = source

    override fun jumpToMain() {
        setSplashEnded(true)
        EventReporter.reportEvent(EventNameBuilder.build(screenName, "_end"))
        lifecycleScope.launch {
            delay(500L)
            // The block restarts each time the activity returns to STARTED and is cancelled when
            // it stops.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AdReportBridge.getInstance().report()

                // This waits at most one extra 300 ms for device info.
                if (!DeviceInfo.isReady()) delay(300L)

                // MainActivity opens only when at most one activity is tracked or startFrom
                // matches the decoded value. Otherwise the splash just finishes.
                if (ActivityTracker.getInstance().trackedCount <= 1 ||
                    startFrom == StringDecoder.decode("", "")
                ) {
                    val activityIntent = Intent(this@SplashActivity2, MainActivity::class.java)

                    // For that source, the task is cleared so that MainActivity becomes its root.
                    if (startFrom == StringDecoder.decode("", "")) {
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }

                    activityIntent.putExtra(StringDecoder.decode("", ""), startFrom)
                    startActivity(activityIntent)
                }
                finish()
            }
        }
    }
}
