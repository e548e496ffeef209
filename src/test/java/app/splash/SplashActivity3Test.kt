package app.splash

import GarteVik.ExitAdActivity
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.main.MainActivity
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashActivity3Test {

    @Test
    fun opensTheMainScreenWithTheExitPageOnTop() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("splash3", MMKV.MULTI_PROCESS_MODE)))

        val splash = Robolectric.buildActivity(SplashActivity3::class.java).setup().get()
        // no ad comes in (no ad strategy): after its short wait the splash hands over
        repeat(15) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(setOf(MainActivity::class.java.name, ExitAdActivity::class.java.name), started.toSet())
        assertTrue(splash.isFinishing)
    }
}
