package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import strings.StringDecoder
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The bidding adapters' threads: bid requests and reports run in the background, the ad calls on the main thread. */
object S2SThreadUtils {
    private val background = Executors.newCachedThreadPool()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun execute(task: Runnable) = background.execute(task)

    @JvmStatic
    fun <T> submit(task: Callable<T>): Future<T> = background.submit(task)

    @JvmStatic
    fun post(task: Runnable) {
        main.post(task)
    }

    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else post(task)
    }
}

/** The video lengths (seconds) the app's ad request asks of a GDT native ad; 0 when it sets none. */
object GdtS2SUtils {
    @JvmStatic
    fun getMaxVideoDuration(slot: AdSlot?): Int = extraInt(slot, StringDecoder.decode("", ""))

    @JvmStatic
    fun getMinVideoDuration(slot: AdSlot?): Int = extraInt(slot, StringDecoder.decode("", ""))

    private fun extraInt(slot: AdSlot?, key: String): Int =
        (slot?.mediationAdSlot?.extraObject?.get(key) as? Number)?.toInt() ?: 0
}

/** A GDT self-rendered native ad handed to GroMore: its exposure and clicks are told on, and it is freed with the ad. */
class GdtS2SNativeAd(val context: Context, val adData: NativeUnifiedADData, val slot: AdSlot) : MediationCustomNativeAd() {
    init {
        adData.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() = callAdShow()
            override fun onADClicked() = callAdClick()
            override fun onADError(error: AdError?) {}
            override fun onADStatusChanged() {}
        })
    }

    override fun onDestroy() {
        adData.destroy()
    }
}

/** A GDT express ad handed to GroMore: its view is rendered at once; the adapter tells GroMore how the render went. */
class GdtS2SNativeExpressAd(val adView: NativeExpressADView, val slot: AdSlot) : MediationCustomNativeAd() {
    init {
        adView.render()
    }

    override fun onDestroy() {
        adView.destroy()
    }
}
