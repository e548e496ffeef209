/*
 * Tests the profile fragment hosted directly in an activity's content view. It covers the
 * fragment's links to the level sheet and the settings screen, and how it behaves after being
 * replaced and then restored from the back stack. store() sets the app context and an MMKV store
 * named for this class before each test, since the fragment and the settings screen read through
 * them.
 */
package app.profile

import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.reward2.WalletManager
import eventbus.EventBus
import app.base.AppContextTest
import app.bridge.context.AppContextHolder
import app.settings.AppSettings
import app.settings.SettingsActivity
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import storage.MMKVStore
import storage.StoreHolder
import ui.login.RewardState
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun store() {
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("profile", MMKV.MULTI_PROCESS_MODE)))
    }

    @Test
    fun opensTheLevelSheetAndTheSettingsScreen() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val profile = ProfileFragment.newInstance()
        // commitNow attaches the fragment synchronously, so its views can be found right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        ShadowLooper.idleMainLooper()

        host.findViewById<TextView>(R.id.terms_text).performClick()
        ShadowLooper.idleMainLooper()
        // The level sheet is shown in the fragment's child fragment manager, not in the
        // activity's.
        assertTrue(profile.childFragmentManager.fragments.any { it is LevelStatusDialog })

        // the settings row's action opens the settings screen, whose switches are kept in AppSettings
        host.findViewById<Button>(R.id.settings_button).performClick()
        val intent = shadowOf(host).nextStartedActivity
        // The settings screen is opened by an implicit action built from the package name. The
        // next line checks that the manifest resolves this action to SettingsActivity.
        assertEquals(app.packageName + ".SETTINGS", intent.action)
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(SettingsActivity::class.java.name, screen.name)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val notifications = settings.findViewById<Switch>(R.id.notification_switch)
        // The switch starts checked, so one click turns notifications off, and the change must
        // reach AppSettings.
        assertTrue(notifications.isChecked)
        notifications.performClick()
        assertFalse(AppSettings.isNotificationEnabled())
    }

    @Test
    fun onTheBackStackItLeavesItsOldViewsAndBackOnScreenItHandlesALoginAnswerOnce() {
        // the login answer's handler asks for the app's base screen
        val host = Robolectric.buildActivity(AppContextTest.Screen::class.java).setup().get()
        val profile = ProfileFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        // Keeps a reference to the balance view of the first view hierarchy, so it can be checked
        // after the fragment's view is destroyed.
        val oldBalance = profile.binding.balanceText
        // Replacing the profile with an empty Fragment on the back stack destroys the profile's
        // views but keeps the fragment itself.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        host.supportFragmentManager.executePendingTransactions()

        val shown = oldBalance.text.toString()
        // The wallet amount is raised and then lowered back. If the fragment still updated the old
        // view during the idle, its text would differ from what was shown before.
        WalletManager.amountFlow.value += 5000
        // Three seconds of main-looper time let any delayed update from the amount flow run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        WalletManager.amountFlow.value -= 5000
        assertEquals(shown, oldBalance.text.toString())

        // Popping the back stack recreates the profile's views, so its login answer handling is
        // active again.
        host.supportFragmentManager.popBackStackImmediate()
        // an answer to another login request: each handler of it says the login failed
        EventBus.get().post(RewardState::class.java.name, RewardState(0, "code", "another request"), 0L)
        ShadowLooper.idleMainLooper()
        // Exactly one toast means the answer was handled once, not once for each view hierarchy
        // the fragment has had.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
