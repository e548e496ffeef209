/*
 * Shows the reward ad dialog for a task and checks that its ad area ends the entrance fully
 * visible and fully opaque.
 */
package app.promo.ui

import ads.loader.startAds
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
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
class RewardAdDialogFragmentTest {

    @Test
    fun itsAdAreaFadesInVisible() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is applied before setup, so the dialog's layout inflates against the app's own
        // styles.
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = RewardAdDialogFragment.newInstance("task")
        dialog.show(activity.supportFragmentManager, "task")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // resumed, and its 300 ms fade-in run
        assertEquals(View.VISIBLE, dialog.binding.adContainer.visibility)
        // An alpha of exactly 1 shows that the fade ran to its end within the 500 ms of idling.
        assertEquals(1f, dialog.binding.adContainer.alpha)
    }
}
