/*
 * Tests FeedAdLoader without a network. A show with nothing loaded must report one error and add
 * no view. A loaded TTFeedAd, built as a dynamic proxy that records the dislike callback passed to
 * it, must receive the loader itself as that callback.
 */
package loader

import ad.cache.AdSlotInfo
import ads.loader.showInNewContainer
import com.bytedance.sdk.openadsdk.TTFeedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FeedAdLoaderTest {

    @Test
    fun showWithoutALoadedFeedAdReportsAShowError() {
        val (errors, container) = showInNewContainer(FeedAdLoader(AdSlotInfo(3003, null, "feed", null, null, 300, 0)))
        assertEquals(1, errors.size)
        assertEquals(0, container.childCount)
    }

    @Test
    fun theLoadedFeedAdTellsItsDislikeToTheLoader() {
        var dislikeCallback: Any? = null
        val ad = Proxy.newProxyInstance(TTFeedAd::class.java.classLoader, arrayOf(TTFeedAd::class.java)) { _, method, args ->
            if (method.name == "setDislikeCallback") dislikeCallback = args[1]
            null
        } as TTFeedAd
        val loader = FeedAdLoader(AdSlotInfo(3003, null, "feed", null, null, 300, 0))
        loader.onFeedAdLoad(mutableListOf(ad))
        assertSame(loader, dislikeCallback)
    }
}
