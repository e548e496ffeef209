/*
 * Shows CountdownDialog over a bare AppCompat activity and reads the reward it displays. It then
 * taps the dismiss icon and records which events reach the app's event bus. The observers are
 * registered on the activity before the dialog opens, so events posted while it closes are caught,
 * and kept in the order they arrive.
 */
package app.ad.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.bridge.context.AppContextHolder
import eventbus.EventBusCore
import events.AfterDismissEvent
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountdownDialogTest {

    @Test
    fun showsTheRewardInUnitsAndTellsTheBusWhenClosed() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val posted = mutableListOf<String>()
        // There is one observer per event class name, and each appends its name, so the list
        // records both which events came and in what order.
        for (name in listOf(CountdownClosedEvent::class.java.name, AfterDismissEvent::class.java.name)) {
            EventBusCore.get().observeEvent<Any>(activity, name, Lifecycle.State.CREATED, Dispatchers.Main, false) { posted += name }
        }

        val dialog = CountdownDialog()
        dialog.show(activity.supportFragmentManager, "countdown")
        // Runs the pending show transaction so that the binding and its text are set before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // the default config's 666 cents at 100 a unit
        assertEquals("6.66", dialog.binding.tvCoin.text.toString())

        dialog.binding.ivDismiss.performClick()
        // Lets the dismissal and the main-dispatcher observers run before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertEquals(listOf(CountdownClosedEvent::class.java.name, AfterDismissEvent::class.java.name), posted)
    }
}
