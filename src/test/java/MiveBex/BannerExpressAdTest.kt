package MiveBex

import ad.cache.AdCallback
import ad.cache.AdSlotInfo
import ads.error.ApiError
import ads.loader.showInNewContainer
import ads.loader.startAds
import ads.loader.waitUntil
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BannerExpressAdTest {

    private fun bannerAd() = BannerExpressAd(AdSlotInfo(3000, null, "b-express", null, null, 300, 0))

    @Test
    fun loadedBannerReportsItsLoadSuccess() {
        startAds()
        TTAdSdk.init(RuntimeEnvironment.getApplication(), TTAdConfig.Builder().appId("app").build())
        TTAdSdk.start(PangleAdapter.InitCallback())
        waitUntil { PangleAdapter.getInitResult() == true }
        val outcome = mutableListOf<String>()
        val ad = bannerAd()
        ad.addLoadCallback(object : AdCallback {
            override fun onFailure(adError: ApiError) { outcome += "failed" }
            override fun onComplete() { outcome += "loaded" }
        })
        ad.markShown()
        waitUntil { outcome.isNotEmpty() }
        assertEquals(listOf("loaded"), outcome)
    }

    @Test
    fun showWithoutAnAdViewReportsAShowError() {
        val (errors, container) = showInNewContainer(bannerAd())
        assertEquals(1, errors.size)
        assertTrue(container.childCount == 0)
    }
}
