/*
 * Robolectric tests of BannerExpressAd on one slot. After Pangle's SDK has started, markShown
 * leads to exactly one load result, a completion. A show with no express ad view reports one error
 * and adds nothing to the container. Show and click callbacks still reach the listener when every
 * mediation manager call returns null.
 */
package MiveBex

import ad.cache.AdCallback
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ads.error.ApiError
import ads.loader.showInNewContainer
import ads.loader.startAds
import ads.loader.waitUntil
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BannerExpressAdTest {

    /**
     * Each test builds a fresh ad, so no callback or express ad carries over between tests.
     */
    private fun bannerAd() = BannerExpressAd(AdSlotInfo(3000, null, "b-express", null, null, 300, 0))

    @Test
    fun loadedBannerReportsItsLoadSuccess() {
        startAds()
        TTAdSdk.init(RuntimeEnvironment.getApplication(), TTAdConfig.Builder().appId("app").build())
        TTAdSdk.start(PangleAdapter.InitCallback())
        // Waits for the init callback's result so the ad is not used before the SDK has started.
        waitUntil { PangleAdapter.getInitResult() == true }
        val outcome = mutableListOf<String>()
        val ad = bannerAd()
        ad.addLoadCallback(object : AdCallback {
            override fun onFailure(adError: ApiError) { outcome += "failed" }
            override fun onComplete() { outcome += "loaded" }
        })
        ad.markShown()
        // Blocks until any callback fired. The list must then hold only "loaded", so a failure or
        // a second report fails the test.
        waitUntil { outcome.isNotEmpty() }
        assertEquals(listOf("loaded"), outcome)
    }

    @Test
    fun showWithoutAnAdViewReportsAShowError() {
        val (errors, container) = showInNewContainer(bannerAd())
        assertEquals(1, errors.size)
        assertTrue(container.childCount == 0)
    }

    @Test
    fun aShowAndAClickWithoutShowEcpmInfoAreStillReported() {
        // Every method of this MediationBaseManager proxy returns null, so any ecpm lookup during
        // show or click gets null.
        val noEcpm = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediationBaseManager::class.java)) { _, _, _ -> null }
        val ad = bannerAd()
        // The express ad proxy answers only getMediationManager, and all its other calls return
        // null.
        ad.expressAd = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TTNativeExpressAd::class.java)) { _, method, _ ->
            if (method.name == "getMediationManager") noEcpm else null
        } as TTNativeExpressAd
        val events = mutableListOf<String>()
        ad.show(Robolectric.buildActivity(Activity::class.java).setup().get(), FrameLayout(RuntimeEnvironment.getApplication()),
            object : AdEventListener {
                override fun onAdShow() { events += "show" }
                override fun onAdClick() { events += "click" }
            })
        val view = View(RuntimeEnvironment.getApplication())
        // The SDK callbacks are called directly, show before click, and the listener must record
        // them in that order.
        ad.onAdShow(view, 0)
        ad.onAdClicked(view, 0)
        assertEquals(listOf("show", "click"), events)
    }
}
