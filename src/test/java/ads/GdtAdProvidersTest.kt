/*
 * Checks that GDT express and native providers report one show error, and add no view to the
 * container, when shown without a usable ad. setUp sets AppEnv.appContext before the providers are
 * built.
 */
package ads

import ad.cache.AdSlotInfo
import ad.gather.config.AppEnv
import ads.loader.showInNewContainer
import ads.loader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GdtAdProvidersTest {

    private val slot = AdSlotInfo(3004, null, "gdt", null, null, 300, 0)

    @Before
    fun setUp() {
        AppEnv.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun expressShowWithoutALoadedAdReportsAShowError() {
        val (errors, container) = showInNewContainer(ExpressAdProvider(slot))
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeShowWithoutALoadedAdReportsAShowError() {
        val (errors, container) = showInNewContainer(NativeAdProvider(slot))
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeShowWithNoRendererForItsModelReportsAShowError() {
        val ad = NativeAdProvider(slot)
        ad.markShown()
        // After markShown the test waits until nativeAdData is set, so the show fails for lack of
        // a matching renderer rather than for lack of data.
        waitUntil { ad.nativeAdData != null }
        val (errors, container) = showInNewContainer(ad)
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }
}
