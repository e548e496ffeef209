package app.animation

import android.app.Activity
import android.view.WindowManager
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeStayAdViewTest {

    @Test
    fun keepsTheScreenOnUntilTenAdsShowedToday() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("home_stay", MMKV.MULTI_PROCESS_MODE)))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = HomeStayAdView(activity)
        fun keepsScreenOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

        view.resume("home")
        assertTrue(keepsScreenOn())

        repeat(9) { view.onAdShow() }
        view.onAdClick() // a click is no show
        view.resume("home")
        assertTrue(keepsScreenOn())

        view.onAdShow()
        view.resume("home")
        assertFalse(keepsScreenOn())
    }
}
