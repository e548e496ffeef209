package neo.android.ctscroge.tjb.main

import android.widget.ImageView
import app.base.ActivityTracker
import app.browser.BrowserActivity
import app.poi.endMainScreens
import app.poi.mainScreen
import app.notify.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainActivityTest {

    @After
    fun end() = endMainScreens()

    @Test
    fun backGoesToTheFirstTabBeforeItLeaves() {
        val activity = mainScreen()
        ShadowLooper.idleMainLooper()
        val tabs = activity.findViewById<TabLayout>(neo.android.ctscroge.tjb.R.id.tab_layout)
        val pager = activity.findViewById<ViewPager2>(neo.android.ctscroge.tjb.R.id.view_pager)
        assertEquals(4, tabs.tabCount)

        tabs.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)

        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareButtonOpensTheShareUrlInTheBrowser() {
        val activity = mainScreen()
        activity.findViewById<android.view.View>(neo.android.ctscroge.tjb.R.id.fab).performClick()
        val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun theCountdownShowsTheTipPopupWithItsLogo() {
        val app = RuntimeEnvironment.getApplication()
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        mainScreen().startAdCountdown()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val popup = org.robolectric.Shadows.shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        assertNotNull(popup.contentView.findViewById<ImageView>(com.app.mobile.ui.core.R.id.tip_logo).drawable)
    }

    @Test
    fun grantedNotificationsStartTheForegroundService() {
        val activity = mainScreen()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        while (shadow.nextStartedService != null) Unit
        activity.onRequestPermissionsResult(111, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(-1))
        assertEquals(null, shadow.nextStartedService)
        activity.onRequestPermissionsResult(111, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(0))
        assertEquals(ForegroundService::class.java.name, shadow.nextStartedService.component!!.className)
    }
}
