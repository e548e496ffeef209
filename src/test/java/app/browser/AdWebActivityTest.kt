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
import org.robolectric.shadows.ShadowLooper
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
        AdWebActivity.launch(app, "https://example.org/")
        val intent: Intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(AdWebActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertTrue(screen.contentFragment!!.isAdded)
        screen.onTitleChanged("Example Domain")
        assertEquals("Example Domain", screen.findViewById<TitleBarView>(neo.android.ctscroge.tjb.R.id.title_bar).titleView.text)
    }
}
