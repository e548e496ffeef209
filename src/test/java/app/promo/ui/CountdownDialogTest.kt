/*
 * Shows the countdown dialog in a themed activity with a new, empty store. It checks the days-left
 * text the dialog shows and that its close button removes it.
 */
package app.promo.ui

import androidx.appcompat.app.AppCompatActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountdownDialogTest {

    @Test
    fun showsTheDaysLeftOfTheWeekAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        // A store named with the current nanoTime starts empty on every run, so no earlier saved
        // state changes the count.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("countdown_" + System.nanoTime(), MMKV.MULTI_PROCESS_MODE)))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // setTheme must come before setup, since the views are inflated when the activity is
        // created.
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        val dialog = CountdownDialog()
        dialog.show(activity.supportFragmentManager, "countdown")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // With nothing saved, the dialog shows 7 days left.
        assertEquals("7", dialog.binding.countdownText.text.toString())

        dialog.binding.closeButton.performClick()
        // Idling runs the dismissal transaction, so isAdded is false afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
