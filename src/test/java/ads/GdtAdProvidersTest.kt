package ads

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.gather.config.AppEnv
import ads.error.ApiError
import ads.loader.waitUntil
import android.app.Activity
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GdtAdProvidersTest {

    private val errors = mutableListOf<ApiError>()
    private val listener = object : AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdError(adError: ApiError) { errors += adError }
    }
    private val slot = AdSlotInfo(3004, null, "gdt", null, null, 300, 0)

    @Before
    fun setUp() {
        AppEnv.appContext = RuntimeEnvironment.getApplication()
    }

    private fun showIn(show: (Activity, FrameLayout) -> Unit): FrameLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return FrameLayout(activity).also { show(activity, it) }
    }

    @Test
    fun expressShowWithoutALoadedAdReportsAShowError() {
        val container = showIn { activity, parent -> ExpressAdProvider(slot).show(activity, parent, listener) }
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeShowWithoutALoadedAdReportsAShowError() {
        val container = showIn { activity, parent -> NativeAdProvider(slot).show(activity, parent, listener) }
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeShowWithNoRendererForItsModelReportsAShowError() {
        val ad = NativeAdProvider(slot)
        ad.markShown()
        waitUntil { ad.nativeAdData != null }
        val container = showIn { activity, parent -> ad.show(activity, parent, listener) }
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }
}
