package app.splash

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
class SplashActivity2Test {

    @Test
    fun theLauncherRunsTheSplashOnToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("splash", MMKV.MULTI_PROCESS_MODE)))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity2::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity2::class.java, launch).setup().get()

        // no consent yet: the splash waits 2 s, asks for the ad strategy, tries its ad slot, then opens the main screen
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        repeat(30) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
