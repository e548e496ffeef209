/*
 * Opens AdDialogFragment2 on a themed AppCompatActivity and follows its timer on the main looper's
 * clock. After one second the amount text shows the configured amount divided by 100 and the
 * button is clickable. Two more seconds bring the automatic press, which makes the button
 * unclickable and lets the spinner's failure escape the looper as a NullPointerException, which
 * the test catches and expects.
 */
package app.ad.dialog

import ads.loader.startAds
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import config.AppConfig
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
class AdDialogFragment2Test {

    @Test
    fun showsTheConfiguredAmountThenPressesTotalByItselfAfterTwoSeconds() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the activity's views inflate with the app's AppCompat
        // theme.
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        val dialog = AdDialogFragment2()
        dialog.show(activity.supportFragmentManager, "total")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val amount = AppConfig.configOrDefault.amount
        // The configured amount is divided by 100 for display; for example, an amount of 150 must
        // read 1.5, compared within 0.001.
        assertEquals(amount / 100.0, dialog.binding.amountText.text.toString().toDouble(), 0.001)
        assertTrue(dialog.binding.totalButton.isClickable)

        // The press opens the loading spinner, whose inflater is looked up under a hidden service name.
        val stop = runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }.exceptionOrNull()
        assertFalse(dialog.binding.totalButton.isClickable)
        assertTrue(stop is NullPointerException)
    }
}
