/*
 * Drives the main screen through its tab pager, back key, share button, timed tip popup and
 * notification permission result. mainScreen() and mainScreenController() build the screen, and
 * endMainScreens() closes it after each test so no screen or lifecycle observer carries into the
 * next. The tip tests register ActivityTracker for activity callbacks and advance the main looper
 * in steps to pin down the five-second delay.
 */
package neo.android.ctscroge.tjb.main

import android.view.View
import android.widget.ImageView
import app.base.ActivityTracker
import app.browser.BrowserActivity
import app.poi.endMainScreens
import app.poi.mainScreen
import app.poi.mainScreenController
import app.reward2.RewardActivity2
import app.notify.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import androidx.startup.InitializationProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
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
        // The pager has four tabs, and selecting tab 2 moves the pager to page 2 once the looper
        // has run.
        assertEquals(4, tabs.tabCount)

        tabs.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)

        // The first back from tab 2 returns to tab 0 and keeps the screen; a second back, from tab
        // 0, finishes it.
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
        // The share button starts BrowserActivity, named by the started intent's component.
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
    }

    /**
     * Takes the last popup window the application recorded and treats it as the tip only while it
     * is showing and its content holds the tip logo; otherwise null.
     */
    private fun tipShowing() = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        ?.takeIf { it.isShowing && it.contentView.findViewById<View>(com.app.mobile.ui.core.R.id.tip_logo) != null }

    @Test
    fun theTipShowsOnceFiveSecondsAfterTheScreenResumesAndItsTapOpensTheRewardScreen() {
        val app = RuntimeEnvironment.getApplication()
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        val activity = mainScreen()
        // Four seconds in nothing shows; one more second reaches the five-second mark, and the tip
        // appears with its logo drawable set.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertNull(tipShowing())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val popup = tipShowing()!!
        assertNotNull(popup.contentView.findViewById<ImageView>(com.app.mobile.ui.core.R.id.tip_logo).drawable)

        // Tapping the tip's root view starts RewardActivity2.
        popup.contentView.findViewById<View>(com.app.mobile.ui.core.R.id.tip_root).performClick()
        assertEquals(RewardActivity2::class.java.name, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className)
        // After twenty more seconds the latest popup is still the same instance, so the tip is not
        // shown a second time.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertSame(popup, org.robolectric.Shadows.shadowOf(app).latestPopupWindow) // once: no second tip
    }

    @Test
    fun leavingBeforeTheTipShowsItFiveSecondsAfterTheReturn() {
        val app = RuntimeEnvironment.getApplication()
        // the host's start: the manifest's androidx.startup provider starts the process lifecycle
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        // The controller is kept so the test can pause, stop, restart and resume the same screen.
        val screen = mainScreenController()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The screen leaves at three seconds, before the tip's five, and ten more seconds show
        // nothing, so the pending tip does not fire while the screen is away.
        screen.pause().stop()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertNull(tipShowing())

        screen.restart().resume() // restart() starts it too
        // After the return the delay counts from zero again: nothing at 4 s and the tip at 5 s,
        // not after the 2 s left over from before.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertNull(tipShowing())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNotNull(tipShowing())
    }

    @Test
    fun aClosedScreenNoLongerWatchesTheApp() {
        // The process lifecycle is a LifecycleRegistry, so its observer count can be compared
        // before a screen opens and after it closes.
        val appLifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val before = appLifecycle.observerCount
        mainScreen()
        endMainScreens()
        // Equal counts mean the screen removed every observer it added to the process lifecycle.
        assertEquals(before, appLifecycle.observerCount)
    }

    @Test
    fun grantedNotificationsStartTheForegroundService() {
        val activity = mainScreen()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        // Drains the services started while the screen came up, so the later checks see only what
        // the permission result starts.
        while (shadow.nextStartedService != null) Unit
        // With request code 111, a denied result (-1) starts no service and a granted one (0)
        // starts ForegroundService.
        activity.onRequestPermissionsResult(111, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(-1))
        assertEquals(null, shadow.nextStartedService)
        activity.onRequestPermissionsResult(111, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(0))
        assertEquals(ForegroundService::class.java.name, shadow.nextStartedService.component!!.className)
    }
}
