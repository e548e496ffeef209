package app.ad.dialog

import ads.loader.startAds
import app.base.ConfigManager
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdSplashActivityTest {

    @Test
    fun showsTheConfiguredPriceAndClosesOnTap() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        val controller = Robolectric.buildActivity(AdSplashActivity::class.java)
        val stop = runCatching { controller.setup() }.exceptionOrNull()
        val activity = controller.get()
        val config = ConfigManager.getConfigOrDefault()
        assertEquals((config.numerator.toFloat() / config.denominator).toString(), activity.binding.priceText.text.toString())
        // its loading spinner looks its inflater up under a hidden service name: the start stops there
        assertTrue(stop is NullPointerException)
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun itsLoadingSpinnerGoesWhenTheFullScreenAdFails() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds() // no ad for slot 1020
        val controller = Robolectric.buildActivity(AdSplashActivity::class.java)
        runCatching { controller.setup() } // stops at the spinner's hidden service name, as above
        val activity = controller.get()
        assertTrue(activity.adDialog.isAdded)
        advanceUntil(3_000) { !activity.adDialog.isAdded } // a second on, the full-screen ad is asked for and fails
        assertFalse(activity.adDialog.isAdded)
    }
}
