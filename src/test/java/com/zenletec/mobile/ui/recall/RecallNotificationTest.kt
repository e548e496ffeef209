/*
 * Posts a recall notification from a coroutine on the main dispatcher and checks the result
 * through the shadowed NotificationManager. Exactly one notification is expected, titled with the
 * item's first title line. The scene must be recorded in NotificationDistributor's last-shown
 * times, and the full-screen intent must name this package and be immutable.
 */
package com.zenletec.mobile.ui.recall

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.adoverlay.NotificationDistributor
import app.channel.ChannelManager
import base.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecallNotificationTest {

    @Test
    fun postsTheRecallNotificationAndNotesItsScene() {
        val app = RuntimeEnvironment.getApplication()
        ChannelManager.initialize(app, "store")
        // Item with id 7 and scene morning; its first title list entry is the notification title
        // checked below.
        val item = Item(7, "morning", null, listOf("Good morning"), listOf("Your coins are waiting"))

        val job = GlobalScope.launch(Dispatchers.Main) { RecallNotification.showPersistentNotification(app, item, "home") }
        // The suspend call may wait on main-looper work, so each round idles the looper and sleeps
        // 10 ms, up to 200 rounds, until the job completes.
        repeat(200) { if (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(job.isCompleted)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Good morning", posted.extras.getString("android.title"))
        assertTrue(NotificationDistributor.sceneLastShownTimes.containsKey("morning"))
        // the tap's intent names this app, so no other app can take or fill it
        assertEquals(app.packageName, shadowOf(posted.fullScreenIntent).savedIntent.`package`)
        assertTrue(shadowOf(posted.fullScreenIntent).isImmutable)
    }
}
