/*
 * Checks that ConfirmDialog's confirm and cancel buttons call the listener's onConfirmed and
 * cancel, each once and in that order, and that confirm closes the dialog. show() builds a new
 * themed activity on every call, so each dialog has its own fragment manager.
 */
package app.reward2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfirmDialogTest {

    private fun show(listener: ConfirmDialog.ConfirmListener): ConfirmDialog {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        return ConfirmDialog().apply {
            // The listener is set before show, so it is in place whenever a button is clicked.
            setConfirmListener(listener)
            show(activity.supportFragmentManager, "confirm")
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun confirmAndCancelReachTheListenerUnderTheNamesItOverrides() {
        val calls = mutableListOf<String>()
        val listener = object : ConfirmDialog.ConfirmListener {
            override fun onConfirmed() { calls += "confirm" }
            override fun cancel() { calls += "cancel" }
        }
        val confirmed = show(listener)
        confirmed.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // isAdded being false shows that confirm also dismissed the dialog.
        assertFalse(confirmed.isAdded)

        show(listener).binding.cancelButton.performClick()
        // The list order proves each click reached exactly one method: a doubled call or swapped
        // wiring would change it.
        assertEquals(listOf("confirm", "cancel"), calls)
    }
}
