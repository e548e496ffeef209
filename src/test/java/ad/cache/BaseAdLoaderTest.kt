/*
 * Checks that BaseAdLoader, after onAdShow with no click, reports no load failure even once six
 * seconds of main-looper time have passed.
 */
package ad.cache

import ads.error.ApiError
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseAdLoaderTest {

    @Test
    fun aShownAdThatIsNotClickedReportsNoTimeoutFailure() {
        val failures = mutableListOf<ApiError>()
        val loader = object : BaseAdLoader() {
            override fun onLoadSuccess() {}
            override fun onLoadFailed(adError: ApiError) { failures += adError }
        }
        loader.onAdShow()
        // Runs the delayed main-thread tasks due within six seconds, so any timeout that onAdShow
        // posted would already have fired.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<ApiError>(), failures)
    }
}
