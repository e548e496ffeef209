/*
 * Shows each Kuaishou adapter in a new container before any ad is loaded, and checks that the
 * attempt only reports an error.
 */
package app.ad.kuaishou

import ad.cache.AdSlotInfo
import ads.loader.showInNewContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KsFeedAdWrapperTest {

    @Test
    fun showWithoutALoadedFeedAdReportsAShowError() {
        val (errors, container) = showInNewContainer(KsFeedAdWrapper(AdSlotInfo(3001, null, "1", null, null, 0, 0)))
        // Exactly one error is reported, and no view is added to the container.
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }

    @Test
    fun splashShowWithoutALoadedAdReportsAShowError() {
        val (errors, container) = showInNewContainer(KsSplashScreenAdAdapter(AdSlotInfo(3001, null, "1", null, null, 0, 0)))
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }
}
