package app.ad.dialog

import ads.loader.startAds
import ads.loader.waitUntil
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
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
}
