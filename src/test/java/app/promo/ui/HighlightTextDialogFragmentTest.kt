/*
 * Shows the highlight dialog with a key that is also its text. It checks that the shown text
 * carries exactly one bold StyleSpan covering the whole key.
 */
package app.promo.ui

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HighlightTextDialogFragmentTest {

    @Test
    fun boldsTheWholeKey() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        // the argument names are hidden (one empty name), so the content read back is the key itself
        val dialog = HighlightTextDialogFragment.newInstance("Gold", "Gold")
        dialog.show(activity.supportFragmentManager, "highlight")
        // Idling completes the show transaction, so the binding and its text exist.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val text = dialog.binding.contentText.text as Spanned
        // single() fails if there are no spans or more than one, so the key must be bolded exactly
        // once.
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        // "Gold" is four characters long, so a span from 0 to 4 covers all of it.
        assertEquals(0 to 4, text.getSpanStart(bold) to text.getSpanEnd(bold))
    }
}
