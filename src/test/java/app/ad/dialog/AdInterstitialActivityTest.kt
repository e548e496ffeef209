package app.ad.dialog

import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2
import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.ExpressAdProvider
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import ads.loader.startAds
import ads.loader.waitUntil
import android.provider.Settings
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdInterstitialActivityTest {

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
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1") // ads show on a device with an id
        // a native ad: the stand-in shows it on screen and leaves its close to the test
        startAds(AdSlot(1012, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "inter-ad", "400", 10, 1))), null))
        var ad: FlyweightAd? = null
        AdLoader.instance.loadAd(1012, adFallOutCallback = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) { ad = adFlyweight as FlyweightAd }
            override fun onAdError() {}
        })
        waitUntil { ad != null }
        val activity = Robolectric.buildActivity(AdInterstitialActivity::class.java).setup().get()
        waitUntil { ad!!.state == 4 } // the activity was handed the loaded ad and it is on screen
        assertFalse(activity.isFinishing)

        (ad as ExpressAdProvider).onADClosed(null)
        assertTrue(activity.isFinishing)
        assertEquals(1012, shadowOf(activity).resultCode)
    }
}
