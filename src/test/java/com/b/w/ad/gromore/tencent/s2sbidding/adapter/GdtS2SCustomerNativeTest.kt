/*
 * Checks that the native adapter hands GroMore one ad whose wrapper type follows the render mode
 * the host asks for. A private subclass stands in for the host: it derives isNativeAd and
 * isExpressRender from one flag and collects whatever callLoadSuccess receives. The load helper
 * starts a load, then polls the collected list while idling the main looper, since the result may
 * come from another thread and be posted back to main.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.app.Application
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GdtS2SCustomerNativeTest {

    /** GroMore's part: it asks for self-rendered or express ads and takes what the adapter hands on. */
    private class GroMoreHost(private val selfRendered: Boolean) : GdtS2SCustomerNative() {
        val handedOn = mutableListOf<MediationCustomNativeAd>()
        override fun isNativeAd() = selfRendered
        override fun isExpressRender() = !selfRendered
        override fun callLoadSuccess(ads: List<MediationCustomNativeAd>) {
            handedOn += ads
        }
    }

    private fun load(selfRendered: Boolean): List<MediationCustomNativeAd> {
        val host = GroMoreHost(selfRendered)
        host.load(RuntimeEnvironment.getApplication(), AdSlot.Builder().build(), MediationCustomServiceConfig("slot"))
        // Up to 200 rounds with a 10 ms sleep give about two seconds before the helper returns
        // what was collected, possibly nothing, so single() then fails rather than the test
        // hanging.
        repeat(200) {
            if (host.handedOn.isNotEmpty()) return host.handedOn
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return host.handedOn
    }

    @Test
    fun gdtAdsAreWrappedForGroMoreByKind() {
        assertTrue(load(selfRendered = true).single() is GdtS2SNativeAd)
        assertTrue(load(selfRendered = false).single() is GdtS2SNativeExpressAd)
    }
}
