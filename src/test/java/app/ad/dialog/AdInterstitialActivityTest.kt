package app.ad.dialog

import ads.loader.startAds
import ads.loader.waitUntil
import android.provider.Settings
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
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
    fun backIsSwallowedWhileTheAdLoads() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        val activity = Robolectric.buildActivity(AdInterstitialActivity::class.java).create().get()
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
