package app.reward2

import ads.loader.startAds
import android.Manifest
import android.os.Looper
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CashDialogTest {

    @Test
    fun withoutCalendarAccessTheRingAsksForItAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        startAds()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        val dialog = CashDialog.newInstance("1.00")
        dialog.show(activity.supportFragmentManager, "cash")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(com.app.mobile.ui.core.R.string.cash_dialog_message), dialog.binding.messageText.text.toString())

        dialog.binding.ringView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), request.requestedPermissions.toList())
    }
}
