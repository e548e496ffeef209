package app.ad.dialog

import ad.cache.FlyweightAd
import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import PelteZo.EventLogger
import PelteZo.EventTracker
import ads.ExpressAdProvider
import ads.loader.loadedAd
import ads.loader.startAds
import ads.loader.waitUntil
import android.os.Looper
import android.provider.Settings
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdInterstitialActivityTest {

    @After
    fun stopRecordingEvents() {
        EventTracker.listener = null
    }

    /** The screen's slot (1012) with one native ad, loaded on a device with an id (ads show only there); the stand-in shows it on screen and leaves its close to the test. */
    private fun loadedInterstitialAd(): FlyweightAd {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        startAds(AdSlot(1012, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "inter-ad", "400", 10, 1))), null))
        return loadedAd(1012)
    }

    @Test
    fun withNoAdItReturnsItsResultAtOnce() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        val activity = Robolectric.buildActivity(AdInterstitialActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(1012, shadowOf(activity).resultCode)
    }

    @Test
    fun itFinishesWhenItsAdClosesNotWhenTheAdShows() {
        val ad = loadedInterstitialAd()
        val activity = Robolectric.buildActivity(AdInterstitialActivity::class.java).setup().get()
        waitUntil { ad.state == 4 } // the activity was handed the loaded ad and it is on screen
        assertFalse(activity.isFinishing)

        (ad as ExpressAdProvider).onADClosed(null)
        assertTrue(activity.isFinishing)
        assertEquals(1012, shadowOf(activity).resultCode)
    }

    @Test
    fun itFinishesWhenItsLoadedAdFailsToShow() {
        val ad = loadedInterstitialAd() as ExpressAdProvider
        ad.expressView = null // the loaded ad has no view to show: its show reports an error
        val activity = Robolectric.buildActivity(AdInterstitialActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(1012, shadowOf(activity).resultCode)
    }

    @Test
    fun itShowsItsAdOnceThoughItPausesAndResumesAfterTheShow() {
        val ad = loadedInterstitialAd()
        val controller = Robolectric.buildActivity(AdInterstitialActivity::class.java).setup()
        waitUntil { ad.state == 4 }

        controller.pause().resume() // e.g. the user went away from the ad and came back
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, ad.state) // still on screen; a second show would have set it back to 3 (show asked)
    }

    @Test
    fun itReportsItsAdsShowAsAShowAndItsClickAsAClick() {
        val ad = loadedInterstitialAd()
        val events = recordEvents()
        Robolectric.buildActivity(AdInterstitialActivity::class.java).setup()
        waitUntil { ad.state == 4 }
        (ad as ExpressAdProvider).onADClicked(null)
        assertEquals(listOf("_ad_show", "_ad_click"), events.filter { it == "_ad_show" || it == "_ad_click" })
    }
}

/** Records the names of the events reported from now on (EventTracker's listener). */
internal fun recordEvents(): List<String> {
    val events = mutableListOf<String>()
    EventTracker.listener = Proxy.newProxyInstance(EventLogger::class.java.classLoader, arrayOf(EventLogger::class.java)) { _, method, args ->
        if (method.declaringClass == EventLogger::class.java) events.add(args[0] as String)
        null
    } as EventLogger
    return events
}
