/*
 * Shows a TipPopup with a logo, a title and a text resource, then checks the popup window's
 * contents. It also checks that a tap on the popup's root runs the callback once, and that the
 * popup hides itself after five seconds of looper time.
 */
package app.reward2

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.mobile.ui.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TipPopupTest {

    @Test
    fun showsTitleAndTextOverTheScreenTakesTheTapAndGoesAfterFiveSeconds() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        var tapped = 0

        // The trailing lambda is the tap callback, counted in tapped.
        TipPopup.show(activity, R.mipmap.ic_tip_logo, 0, R.string.tip_title, R.string.tip_positive) { tapped++ }
        // 300 ms of looper time lets the popup's posted show run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The application shadow gives the popup window shown most recently.
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        val content = popup.contentView
        assertEquals(activity.getString(R.string.tip_title), content.findViewById<TextView>(R.id.tip_title).text)
        assertEquals(activity.getString(R.string.tip_positive), content.findViewById<TextView>(R.id.tip_desc).text)
        // The tap goes to the root view, so the whole popup takes the click.
        content.findViewById<android.view.View>(R.id.tip_root).performClick()
        assertEquals(1, tapped)

        // These five seconds come on top of the 300 ms already idled, so the timed hide has come
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(popup.isShowing)
    }
}
