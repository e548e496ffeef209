/*
 * Checks AdCacheManager's hand-out rules. A ready ad goes back to every request until it is shown,
 * and an ad older than MAX_AGE_MS is replaced. start configures slot 3000 with one platform-2 ad
 * under the given id, and request waits on the main looper until the callback answers.
 */
package ad.cache

import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.config.PlatformKey
import ads.loader.startAds
import ads.loader.waitUntil
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdCacheManagerTest {

    private fun request(adId: String): FlyweightAd2? {
        var got: FlyweightAd2? = null
        var answered = false
        // The callback may fire later on the main looper, so answered, not got, tells waitUntil
        // when to stop; got may still be null afterwards.
        AdCacheManager.instance.requestAd(AdTrackData(3000, PlatformKey(2, ""), adId, "500"), AdReadyCallback {
            got = it
            answered = true
        }, 0, 0)
        waitUntil { answered }
        return got
    }

    private fun start(adId: String) =
        startAds(AdSlot(3000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, adId, "500", 5, 1))), null))

    @Test
    fun readyAdIsHandedOutOnce() {
        start("c-once")
        val first = request("c-once")!!
        assertEquals(AdType.READY, first.adType)
        assertSame(first, request("c-once"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        first.show(activity, FrameLayout(activity), null)
        assertNotSame(first, request("c-once"))
    }

    @Test
    fun expiredAdIsDropped() {
        start("c-old")
        val first = request("c-old")!!
        // Moving the main looper's clock one second past the maximum age makes the cached ad
        // stale, so the next request returns a different, ready ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdCacheManager.MAX_AGE_MS + 1000))
        val next = request("c-old")!!
        assertNotSame(first, next)
        assertEquals(AdType.READY, next.adType)
    }
}
