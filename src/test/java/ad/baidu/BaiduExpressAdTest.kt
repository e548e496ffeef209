/*
 * Shows a BaiduExpressAd that was never loaded and expects exactly one show error and an untouched
 * container.
 */
package ad.baidu

import ad.cache.AdSlotInfo
import ads.loader.showInNewContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaiduExpressAdTest {

    @Test
    fun showWithoutALoadedExpressAdReportsAShowError() {
        val (errors, container) = showInNewContainer(BaiduExpressAd(AdSlotInfo(3002, null, "1", null, null, 0, 0)))
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }
}
