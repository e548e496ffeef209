package app.splash

import GarteVik.ExitAdActivity
import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.loader.loadedAd
import ads.loader.startAds
import ads.loader.waitUntil
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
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

    @After
    fun noAdStrategy() = startAds() // the ad layer is shared by the tests of this run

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

    @Test
    fun itsAdShowsOnceThoughTheSplashPausesAndResumesAfterTheShow() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("splash3-ad-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        startAds(AdSlot(1012, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "splash-ad", "400", 10, 1))), null))

        val ad = loadedAd(1012)
        val controller = Robolectric.buildActivity(SplashActivity3::class.java).setup()
        waitUntil { ad.state == 4 }
        assertEquals(4, ad.state)

        controller.pause().resume() // e.g. the user went away from the ad and came back
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(4, ad.state) // still on screen; a second show would have set it back to 3 (show asked)
    }
}
