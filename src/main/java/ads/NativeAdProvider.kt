/*
 * Loads a GDT unified native ad and renders it through a custom renderer chosen from the slot's
 * model config. markShown requests one ad. onADLoaded keeps the first item, registers this class
 * for its events and reports the load with data gathered from that item. doShow parses
 * customModelConfig, builds a renderer for the stored data and adds the resulting view, reporting
 * ServerBusyError when there is no data or no view. Failures from either SDK listener become
 * onLoadFailedCode calls.
 */
package ads

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.AdTag
import ad.gather.config.AppEnv
import ad.baidu.AdViewUtils
import app.ad.reward.fromJson as parseCustomModel
import app.nativead.NativeAdRendererFactory
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import ads.error.ServerBusyError

class NativeAdProvider(adInfo: AdSlotInfo)  :BaseAdProvider(adInfo),AdTag, NativeADUnifiedListener, NativeADEventListener {
    @JvmField
    var nativeAd: NativeUnifiedAD ?= null
    @JvmField
    var nativeAdData: NativeUnifiedADData ?= null
    init {
        nativeAd = NativeUnifiedAD(AppEnv.getContext(), adInfo.platformAdId,this)
    }
    override fun markShown() {
        super.markShown()
        // Requests a single ad, and onADLoaded keeps only the first item.
        nativeAd?.loadData(1)
    }

    override fun destroy() {
        super.destroy()
        // The loaded ad data is destroyed before the loader reference is cleared.
        nativeAdData?.destroy()
        nativeAd = null
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
        val json = parseCustomModel(customModelConfig)
        // If no ad data has arrived, the renderer and its view stay null and the error branch
        // below runs.
        val createRenderer = nativeAdData?.let { NativeAdRendererFactory.createRenderer(json?.customModel, it) }
        val view = createRenderer?.render(activity)
        if (view == null) {
            onAdError(ServerBusyError())
            return
        }
        parentView.addView(view, ViewGroup.LayoutParams(-1,-2))
    }
    /**
     * 加载成功回调
     */
    override fun onADLoaded(p0: List<NativeUnifiedADData?>?) {
        // A null or empty list is reported as ServerBusyError instead of going through onNoAD.
        if (p0.isNullOrEmpty()){
            onLoadFailed(ServerBusyError())
            return
        }
        nativeAdData = p0[0]
            // This registration routes the item's exposure, click and status events to this
            // object.
            nativeAdData?.setNativeAdEventListener(this)

        onADLoaded(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), GatherEntry.gather(nativeAdData))
    }

    /**
     * 广告错误回调
     */
    override fun onADError(p0: AdError?) {
        onLoadFailedCode(p0?.errorCode,p0?.errorMsg)
    }

    /**
     * 广告状态变化回调，无需处理
     */
    override fun onADStatusChanged() {
    }

    /**
     * 广告曝光回调
     */
    override fun onADExposed() {
        rdReport()
    }

    /**
     * 广告点击回调
     */
    override fun onADClicked() {
        rdClicked()
    }

    override fun onActivityResume() {
        // Resumes the stored ad data along with the activity, and does nothing before an ad has
        // loaded.
        nativeAdData?.resume();
    }

    /**
     * 无广告回调
     */
    override fun onNoAD(p0: AdError?) {
        onLoadFailedCode(p0?.errorCode,p0?.errorMsg)
    }
}
