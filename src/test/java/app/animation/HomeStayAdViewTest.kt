/*
 * Checks that HomeStayAdView, once resumed for the "home" page, sets FLAG_KEEP_SCREEN_ON on its
 * activity's window while it waits for the idle ad.
 */
package app.animation

import android.app.Activity
import android.view.WindowManager
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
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
    fun keepsTheScreenOnWhileItWaitsForTheIdleAd() {
        val app = RuntimeEnvironment.getApplication()
        // The app context, MMKV and the store holder are all set before the view is built;
        // MMKV.initialize has to run before mmkvWithID.
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("home_stay", MMKV.MULTI_PROCESS_MODE)))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = HomeStayAdView(activity)

        // (the daily count and its day are kept under hidden keys, which are one empty key at run time)
        view.resume("home")
        // The flag is one bit among the window's flags, so it is tested with a bitwise and rather
        // than equality.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
