/*
 * Shows RedirectCountdownFragment and steps the main looper's clock to check that it counts down.
 * When the countdown ends, the dialog dismisses itself and posts two events to the bus. Observers
 * for both events are registered on the activity first, so the posts are recorded in order.
 */
package app.ad.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.bridge.context.AppContextHolder
import app.reward2.WalletPlaceholder
import eventbus.EventBusCore
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RedirectCountdownFragmentTest {

    @Test
    fun countsDownFourSecondsThenOpensTheWithdrawPage() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val posted = mutableListOf<String>()
        val bus = EventBusCore.get()
        // Each observer appends its event's class name to posted.
        for (name in listOf(WithdrawPage::class.java.name, WalletPlaceholder::class.java.name)) {
            bus.observeEvent<Any>(activity, name, Lifecycle.State.CREATED, Dispatchers.Main, false) { posted += name }
        }

        val dialog = RedirectCountdownFragment()
        dialog.show(activity.supportFragmentManager, "redirect")
        // Two seconds in, the countdown is still running: the dialog stays, and its text shows a
        // seconds value with an s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(dialog.isAdded)
        assertTrue(dialog.binding.redirectText.text.contains("s"))

        // Four more seconds, six in all, pass the four-second countdown: the dialog closes, and
        // the withdraw page event arrives before the wallet one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(dialog.isAdded)
        assertEquals(listOf(WithdrawPage::class.java.name, WalletPlaceholder::class.java.name), posted)
    }
}
