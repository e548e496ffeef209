/*
 * Shows the coin reward dialog for 50 coins and lets its count-up run, then closes it. It checks
 * that exactly one RewardMessage carrying the amount is posted on the event bus. The observer is
 * registered on the activity before the dialog shows, so the message posted on close is seen.
 */
package app.promo.ui

import ads.loader.startAds
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.bridge.context.AppContextHolder
import app.task.RewardMessage
import eventbus.EventBusCore
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class CoinRewardDialogTest {

    @Test
    fun countsTheCoinsUpAndHandsThemOnWhenClosed() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the dialog's views inflate with the app theme.
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val messages = mutableListOf<RewardMessage>()
        // The observer is bound to the activity at CREATED on the main dispatcher, so it keeps
        // receiving messages while the activity lives.
        EventBusCore.get().observeEvent<RewardMessage>(activity, RewardMessage::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main, false) { messages += it }

        val dialog = CoinRewardDialog.newInstance(50)
        dialog.show(activity.supportFragmentManager, "coins")
        // Two seconds of looper time let the count-up reach its end value of 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("50", dialog.binding.coinText.text.toString())

        dialog.binding.closeButton.performClick()
        // One more second lets the close run and the message be delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isAdded)
        // The list must equal exactly one message, so a second post would fail the test.
        assertEquals(listOf(RewardMessage(50)), messages)
    }
}
