package loader

import ad.cache.AdSlotInfo
import ads.loader.showInNewContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedAdLoaderTest {

    @Test
    fun showWithoutALoadedFeedAdReportsAShowError() {
        val (errors, container) = showInNewContainer(FeedAdLoader(AdSlotInfo(3003, null, "feed", null, null, 300, 0)))
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }
}
