/*
 * A Robolectric test that builds AboutActivity with the application as AppContextHolder's context.
 * It checks that the shown name matches the package manager's label and that the version text is
 * shown. It also checks that each privacy button starts BrowserActivity, and that the dialog shows
 * only on the ninth icon tap.
 */
package GarteVik

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.browser.BrowserActivity
import app.bridge.context.AppContextHolder
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutActivityTest {

    @Test
    fun showsTheAppAndOpensItsPagesInTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(app.applicationInfo.loadLabel(app.packageManager), about.findViewById<TextView>(R.id.app_name).text)
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.version_text).text)

        about.findViewById<Button>(R.id.privacy_button).performClick()
        // nextStartedActivity takes the oldest recorded start off the list, so each click is
        // checked against its own intent.
        assertEquals(BrowserActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        about.findViewById<Button>(R.id.user_privacy_button).performClick()
        assertEquals(BrowserActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)

        // the device dialog opens on the ninth tap of the icon
        val icon = about.findViewById<ImageView>(R.id.app_icon)
        repeat(8) { icon.performClick() }
        // Eight taps must not create any dialog, because getLatestDialog is still null here.
        assertNull(ShadowDialog.getLatestDialog())
        icon.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
