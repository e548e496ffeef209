package MiveBex

import ad.cache.AdCallback
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ads.error.ApiError
import ads.loader.startAds
import ads.loader.waitUntil
import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val errors = mutableListOf<ApiError>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        bannerAd().show(activity, container, object : AdEventListener {
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdError(adError: ApiError) { errors += adError }
        })
        assertEquals(1, errors.size)
        assertTrue(container.childCount == 0)
    }
}
