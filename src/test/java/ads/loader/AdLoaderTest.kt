/*
 * Tests AdLoader.loadAd on slots that the strategy loader is made to hold. The highest-priced ad
 * wins, a platform with no registered module ends in onAdError, and a shown rewarded ad reports
 * its show and then a report naming slot, platform, ad id and price. load waits on the main looper
 * until the Result listener hears either outcome, and the last test also reads the Analytics log
 * for that slot's actions.
 */
package ads.loader

import ad.cache.AdEventListener
import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2
import ad.cache.price
import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.error.ApiError
import android.app.Activity
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {

    /**
     * ParallelConfig's first argument takes the number of ads given, for example two in the
     * highest-price test.
     */
    private fun slot(id: Int, vararg ads: AdConfig) = AdSlot(id, "", 1, 0, null, ParallelConfig(ads.size, 0, ads.toList()), null)

    private class Result : AdLoadListener {
        var ad: FlyweightAd2? = null
        var failed = false
        override fun onAdLoaded(adFlyweight: FlyweightAd2) { ad = adFlyweight }
        override fun onAdError() { failed = true }
    }

    private fun load(slotId: Int): Result {
        val result = Result()
        AdLoader.instance.loadAd(slotId, adFallOutCallback = result)
        // Stops at whichever callback fires first; if neither fires within five seconds, both
        // fields stay unset and the test's asserts fail.
        waitUntil { result.ad != null || result.failed }
        return result
    }

    @Test
    fun slotLoadHandsTheHighestPricedAd() {
        startAds(slot(2000, AdConfig(2, "r-low", "500", 10, 1), AdConfig(2, "r-high", "500", 30, 1)))
        val ad = load(2000).ad as FlyweightAd
        assertEquals("r-high", ad.adInfo.platformAdId)
        // With prices 10 and 30 in one slot, the entry priced 30 wins, so its id r-high and price
        // 30 come back.
        assertEquals(30, ad.price)
    }

    @Test
    fun failedLoadReachesOnAdError() {
        // platform 9 has no module registered
        startAds(slot(2001, AdConfig(9, "none", "500", 10, 1)))
        val result = load(2001)
        assertTrue(result.failed)
        assertNull(result.ad)
    }

    @Test
    fun shownRewardedAdReportsShowThenSlotAndPrice() {
        startAds(slot(2002, AdConfig(2, "r-show", "500", 25, 1)))
        val ad = load(2002).ad!!
        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(activity, FrameLayout(activity), object : AdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdError(adError: ApiError) { events += "error" }
            override fun onAdReport(
                uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
            ) { events += "report $slotId $platformId $adId $price" }
        })
        // The show and the report may arrive on separate looper turns, so the test waits for both
        // before comparing their order.
        waitUntil { events.size >= 2 }
        assertEquals(listOf("show", "report 2002 2 r-show 25"), events)
        // the app's ad reporter hears the load's request and outcome, the show and the close, each under its action
        analytics.Analytics.report()
        val reported = ShadowLog.getLogsForTag("Analytics").filter { "slot=2002" in it.msg }
        assertEquals(listOf("ad_load", "ad_loaded", "ad_show", "ad_close"),
            reported.map { it.msg.substringBefore(' ').removePrefix("ad") }.filter { it in actions })
    }

    /**
     * ad_click is listed although no click happens, so its absence from the log is checked as
     * well.
     */
    private val actions = setOf("ad_load", "ad_loaded", "ad_show", "ad_click", "ad_close")
}
