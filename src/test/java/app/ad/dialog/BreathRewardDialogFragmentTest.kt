/*
 * Opens BreathRewardDialogFragment in a bare AppCompat activity and checks that the view the
 * fragment shows is the root of the binding it inflates.
 */
package app.ad.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BreathRewardDialogFragmentTest {

    @Test
    fun itOpensWithTheBindingItsTypeArgumentNames() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so that the activity and the dialog's AppCompat widgets
        // inflate under an AppCompat theme.
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = BreathRewardDialogFragment()
        dialog.show(activity.supportFragmentManager, "breath")
        // Showing a dialog fragment only commits a transaction, and idling the main looper runs it
        // so that the view exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(dialog.binding.root, dialog.view)
    }
}
