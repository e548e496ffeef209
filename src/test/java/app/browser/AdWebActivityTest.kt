/*
 * Checks that AdWebActivity.launch starts the screen with an intent that, once the screen is
 * created, puts a WebPageFragment in place, and that onTitleChanged writes a page title into the
 * title bar. The app context and an MMKV-backed store are set before anything runs.
 */
package app.browser

import android.content.Intent
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdWebActivityTest {

    @Test
    fun showsThePageAndItsTitle() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("ad_web", MMKV.MULTI_PROCESS_MODE)))
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AdWebActivity.launch(host, "https://example.org/")
        // launch only asks the host to start the screen; the started intent is taken back here and
        // used to build the real screen.
        val intent: Intent = shadowOf(host).nextStartedActivity
        // created only: when it starts, its loading hint looks its inflater up by a hidden name and stops there
        val screen = Robolectric.buildActivity(AdWebActivity::class.java, intent).create().get()

        // The screen has only been created, so the fragment has to be in place by the end of
        // onCreate.
        assertTrue(screen.contentFragment is WebPageFragment)
        screen.onTitleChanged("Example Domain")
        assertEquals("Example Domain", screen.findViewById<TitleBarView>(neo.android.ctscroge.tjb.R.id.title_bar).titleView.text)
    }
}
