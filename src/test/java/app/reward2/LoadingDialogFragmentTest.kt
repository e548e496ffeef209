/*
 * Tests LoadingDialogFragment. Over simulated time its bar fills, the dialog dismisses itself and
 * passes the host activity to dismissListener. When the host is destroyed during the entrance, the
 * spinner's rotation is no longer driven.
 */
package app.reward2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoadingDialogFragmentTest {

    @Test
    fun fillsItsBarThenClosesAndHandsTheScreenOn() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        var handedOn: Any? = null

        val dialog = LoadingDialogFragment.newInstance()
        // ActivityCallback receives the activity, and the test keeps it to compare with the host.
        dialog.dismissListener = app.base.ActivityCallback { handedOn = it }
        dialog.show(activity.supportFragmentManager, "loading")
        // 40 rounds of 100 ms give 4 s of looper time, and the short real sleep between rounds
        // also lets wall-clock time move.
        for (i in 0 until 40) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

        // 100 ticks: the bar is full, then the dialog goes and tells the screen to start its ad
        assertEquals(99, dialog.binding.progressBar.progress)
        // The dialog is gone once the bar has reached its end.
        assertFalse(dialog.isAdded)
        // The same activity instance as the host reached the listener.
        assertEquals(activity, handedOn)
    }

    @Test
    fun aScreenClosedDuringItsEntranceStartsNoEndlessAnimation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val dialog = LoadingDialogFragment.newInstance()
        dialog.showNow(controller.setup().get().supportFragmentManager, "loading")
        // The host is destroyed right after showNow, while the entrance is still running.
        controller.pause().stop().destroy()
        dialog.binding.spinner.rotation = 5f // the spin would set it again
        // If the spin had been started, two seconds of looper time would move the rotation away
        // from 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(5f, dialog.binding.spinner.rotation)
    }
}
