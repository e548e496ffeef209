/*
 * Drives a GDT native express ad through request, render and display. markShown asks the SDK for
 * one ad. onADLoaded keeps the first view, starts rendering it and gathers its data, and
 * onRenderSuccess then reports the load with that gathered map. doShow attaches the stored view,
 * or reports an error if none arrived. Empty results, render failures and no-ad responses become
 * failure reports, while exposure, click and close are forwarded to the base class.
 */
package ads

import ad.baidu.AdViewUtils
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.AdTag
import ad.gather.config.AppEnv
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import ads.error.NetworkError
import ads.error.ServerBusyError
import android.app.Activity
import android.view.ViewGroup

class ExpressAdProvider(adInfo: AdSlotInfo) : BaseAdProvider(adInfo),AdTag,NativeExpressAD.NativeExpressADListener {
    @JvmField
    var expressAd: NativeExpressAD?= null
    @JvmField
    var expressView: NativeExpressADView?= null
    @JvmField
    var gatherResult: Map<*, *>?=null
    init {
        // Full width with automatic height lets the rendered view size itself to its container.
        expressAd = NativeExpressAD(AppEnv.getContext(), ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT),adInfo.platformAdId,this)
        // Video creatives are configured with autoplay policy 1 and start muted.
        expressAd?.setVideoOption(VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build())
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
        // Showing before onADLoaded has stored a view reports ServerBusyError instead of adding
        // anything.
        if (expressView == null) {
            onAdError(ServerBusyError())
            return
        }
        // 检查广告视图是否已有父布局
        if (expressView?.parent != null) {
            // 从原父布局中移除
            (expressView?.parent as ViewGroup).removeView(expressView)
        }
        // The same view is reattached on each show, after any earlier parent has been removed
        // above.
        parentView.addView(expressView, ViewGroup.LayoutParams(-1,-2))
    }

    override fun markShown() {
        super.markShown()
        // Requests a single ad, and onADLoaded uses only the first view returned.
        expressAd?.loadAD(1)
    }
    override fun destroy() {
        super.destroy()
        expressAd = null
    }
    /**
     * 渲染成功回调
     */
    override fun onRenderSuccess(p0: NativeExpressADView?) {
        // The load is reported with the map gathered in onADLoaded, not with the view passed to
        // this callback.
        onADLoaded(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), gatherResult)
    }

    /**
     * 渲染失败回调
     */
    override fun onRenderFail(p0: NativeExpressADView?) {
        onLoadFailed(NetworkError())
    }

    /**
     * 广告曝光回调
     */
    override fun onADExposure(p0: NativeExpressADView?) {
        rdReport()
    }

    /**
     * 广告点击回调
     */
    override fun onADClicked(p0: NativeExpressADView?) {
        rdClicked()
    }

    /**
     * 广告关闭回调
     */
    override fun onADClosed(p0: NativeExpressADView?) {
        onClosed()
    }

    /**
     * 无广告回调
     */
    override fun onNoAD(p0: AdError?) {
        onLoadFailedCode(p0?.errorCode, p0?.errorMsg)
    }

    /**
     * 广告加载回调
     */
    override fun onADLoaded(p0: List<NativeExpressADView>?) {
        // A null or empty list is reported as ServerBusyError instead of going through onNoAD.
        if (p0.isNullOrEmpty()){
            onLoadFailed(ServerBusyError())
            return
        }
        expressView = p0[0]
        expressView?.render()
        // The gathered map is stored for onRenderSuccess, which forwards it with the load report.
        gatherResult = GatherEntry.gather(expressView)
    }

    override fun onADLeftApplication(p0: NativeExpressADView?) {

    }
}
