package app.profile

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileFragmentTest {

    @Test
    fun opensTheLevelSheetAndTheSettings() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("profile", MMKV.MULTI_PROCESS_MODE)))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val profile = ProfileFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        ShadowLooper.idleMainLooper()

        host.findViewById<TextView>(R.id.terms_text).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(profile.childFragmentManager.fragments.any { it is LevelStatusDialog })

        host.findViewById<Button>(R.id.settings_button).performClick()
        assertEquals(app.packageName + ".SETTINGS", shadowOf(host).nextStartedActivity.action)
    }
}
