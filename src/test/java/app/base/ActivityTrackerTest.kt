/*
 * Checks ActivityTracker, which is registered as the application's lifecycle callback. It reports
 * the latest activity as current and sends one broadcast only when the app's last visible activity
 * stops. Setting sendBroadcastEnabled to false suppresses the next such broadcast, and the one
 * after it is sent again.
 */
package app.base

import android.app.Activity
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {

    @Test
    fun theAppsLastStoppedActivityBroadcastsThatTheUserLeftUnlessTheAppSkipsItOnce() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        val tracker = ActivityTracker.getInstance()
        // The singleton is registered before any activity is built; otherwise it would see none of
        // their callbacks.
        app.registerActivityLifecycleCallbacks(tracker)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // The second activity was set up last, so it is the one reported as current.
        assertSame(second.get(), tracker.currentActivity)

        // One of two activities stopping is no trip to the background
        second.pause().stop()
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
        first.pause().stop()
        // Only once both activities have stopped does the list hold an intent, and it holds
        // exactly one.
        assertEquals(listOf("neo.android.ctscroge.tjb.action.USER_BS"), shadowOf(app).broadcastIntents.map { it.action })

        // The app turned the broadcast off for one trip: none is sent, and the next trip sends again
        ActivityTracker.sendBroadcastEnabled = false
        // A fresh activity started and stopped is one full trip away; the count stays at 1 because
        // nothing is sent.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        assertEquals(1, shadowOf(app).broadcastIntents.size)
        // The flag is not set back here, yet the next trip sends, so false holds for a single trip
        // only.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        assertEquals(2, shadowOf(app).broadcastIntents.size)
    }
}
