/*
 * Shows the cash dialog in a themed activity and checks two paths. Tapping the ring without
 * calendar access closes the dialog and requests calendar read and write access. Closing the
 * dialog during the ring's entrance leaves no repeating pulse running.
 */
package app.reward2

import ads.loader.startAds
import android.Manifest
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CashDialogTest {

    @Test
    fun withoutCalendarAccessTheRingAsksForItAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        val dialog = CashDialog.newInstance("1.00")
        dialog.show(activity.supportFragmentManager, "cash")
        shadowOf(Looper.getMainLooper()).idle()
        // The message is compared with the string resource from the ui core module's R class.
        assertEquals(app.getString(com.app.mobile.ui.core.R.string.cash_dialog_message), dialog.binding.messageText.text.toString())

        dialog.binding.ringView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The ring tap both dismisses the dialog and records a permission request on the activity.
        assertFalse(dialog.isAdded)
        val request = shadowOf(activity).lastRequestedPermission
        // Both calendar permissions are requested in one call, with read first.
        assertEquals(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), request.requestedPermissions.toList())
    }

    @Test
    fun closedDuringTheRingsFadeItStartsNoEndlessPulse() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        ShadowChoreographer.setPaused(true) // frames come only as the clock moves, so the test can stop mid-entrance
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = CashDialog.newInstance("1.00")
        // showNow commits synchronously, so the binding exists before the loop reads it.
        dialog.showNow(activity.supportFragmentManager, "cash")
        // the entrance ends with the ring's fade from half alpha, after which the pulse would start
        repeat(200) { if (dialog.binding.ringView.alpha == 1f) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
        // The loop above idles 10 ms at a time only while the ring is fully opaque. The dismissal
        // therefore happens once the fade from half alpha is under way, or after 2 seconds if the
        // ring never changes.
        dialog.dismissAllowingStateLoss()
        // Runs the dismissal at once, so the dialog is torn down before the clock moves on.
        activity.supportFragmentManager.executePendingTransactions()
        dialog.binding.ringView.scaleX = 0.5f // the pulse would set it again
        // Two seconds in 20 ms steps give any pulse that had started time to change scaleX.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertEquals(0.5f, dialog.binding.ringView.scaleX)
    }
}
