/*
 * Checks that a BannerAdapter loads even when the activity provider reports no current activity.
 * The test swaps AppEnv.clusterConfig for one whose provider returns null and restores the earlier
 * config in finally, so later tests keep the config that startAds installed.
 */
package ads.adapter

import ad.cache.AdCallback
import ad.cache.AdSlotInfo
import ad.gather.config.ActivityProvider
import ad.gather.config.AppEnv
import ad.gather.config.GatherConfig
import ads.error.ApiError
import ads.loader.startAds
import ads.loader.waitUntil
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerAdapterTest {

    @Test
    fun bannerMadeWithNoCurrentActivityLoads() {
        startAds()
        val config = AppEnv.clusterConfig
        AppEnv.clusterConfig = GatherConfig.Builder().activityGetter(object : ActivityProvider {
            override val currentActivity: Activity? = null
        }).build()
        try {
            val outcome = mutableListOf<String>()
            val banner = BannerAdapter(AdSlotInfo(3002, null, "t-banner", null, null, 0, 0))
            banner.addLoadCallback(object : AdCallback {
                override fun onFailure(adError: ApiError) { outcome += "failed" }
                override fun onComplete() { outcome += "loaded" }
            })
            // Loading starts with markShown; waitUntil returns at the first outcome, so the list
            // is expected to hold "loaded" alone.
            banner.markShown()
            waitUntil { outcome.isNotEmpty() }
            assertEquals(listOf("loaded"), outcome)
        } finally {
            AppEnv.clusterConfig = config
        }
    }
}
