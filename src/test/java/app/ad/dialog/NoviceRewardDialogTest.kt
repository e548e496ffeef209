package app.ad.dialog

import ads.loader.startAds
import android.os.Looper
import android.view.View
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoviceRewardDialogTest {

    @Test
    fun theNoviceDialogsCountdownPressesTheClaimButton() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        val dialog = NoviceRewardDialog()
        dialog.show(activity.supportFragmentManager, "novice")
        advanceUntil(3_000) { dialog.isResumed && dialog.binding.countdownText.text.isNotEmpty() }
        assertEquals("6.66", dialog.binding.countdownText.text.toString()) // the config's 666 coins, in units
        // nobody taps: the 6 s countdown after the amount's reveal presses the claim button. The claim opens the
        // loading dialog, whose inflater is looked up under a hidden service name: the job stops there.
        runCatching { advanceUntil(10_000) { !dialog.binding.okButton.isClickable } }
        assertFalse(dialog.binding.okButton.isClickable)
        assertEquals(View.GONE, dialog.binding.contentView.visibility)
    }
}

/**
 * Runs the main looper, advancing its clock, until [done] holds or [ms] have passed on it; real time passes too,
 * for the delays that lifecycle-paused coroutines take on kotlinx's own timer thread.
 */
internal fun advanceUntil(ms: Long, done: () -> Boolean) {
    var left = ms
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(15)
        left -= 50
    } while (!done() && left > 0)
}
