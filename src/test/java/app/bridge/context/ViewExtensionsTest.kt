/*
 * Checks that showDialogFragment, called with no activity given, adds the dialog under the given
 * tag to the activity that ActivityTracker reports as current.
 */
package app.bridge.context

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.base.ActivityTracker
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewExtensionsTest {

    @Test
    fun newDialogIsShownOnTheCurrentActivity() {
        // The tracker is registered before the activity is built, so it sees that activity's
        // lifecycle.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DialogFragment()
        dialog.showDialogFragment("dialog")
        // DialogFragment.show commits its transaction asynchronously, so the looper is idled
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(dialog, activity.supportFragmentManager.findFragmentByTag("dialog"))
    }
}
