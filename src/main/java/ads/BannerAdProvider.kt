/*
 * Wraps a GDT unified banner view as a flyweight ad. The view is built at construction, but the
 * request only starts when markShown runs. The SDK's listener callbacks are then forwarded to the
 * base class's loaded, failed, exposure, click and close hooks.
 */
package ads

import ad.baidu.AdViewUtils
import ad.cache.AdEventListener
import ad.cache.AdMarker
import ad.cache.AdSlotInfo
import ad.gather.config.AppEnv
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class BannerAdProvider(adInfo: AdSlotInfo) :BaseAdProvider(adInfo),AdMarker,UnifiedBannerADListener {
    @JvmField
    var bannerView: UnifiedBannerView?= null
    init {
        val activityProvider = AppEnv.getClusterConfigOrDefault().activityProvider
        // The view takes the current activity from the cluster config, and that activity is null
        // when no activity provider is configured.
        bannerView = UnifiedBannerView(activityProvider?.currentActivity,adInfo.platformAdId,this)
    }

    override fun markShown() {
        super.markShown()
        // Loading starts only after the base bookkeeping, so onADReceive or onNoAD can arrive only
        // after the slot is marked shown.
        bannerView?.loadAD()
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
        // 检查广告视图是否已有父布局
        if (bannerView?.parent != null) {
            // 从原父布局中移除
            (bannerView?.parent as ViewGroup).removeView(bannerView)
        }
        // A view can have only one parent, so any previous parent is removed above before the view
        // is added here at full width (-1) and wrapped height (-2).
        parentView.addView(bannerView, ViewGroup.LayoutParams(-1,-2))
    }


    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        // With the view cleared, later exposure and click callbacks skip reporting because of
        // their null checks.
        bannerView = null
    }
    override fun onADReceive() {
        onADLoaded(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), GatherEntry.gather(bannerView))
    }

    override fun onADExposure() {
        if(bannerView!=null){
            rdReport()
        }
    }

    override fun onADClosed() {
        onClosed()
    }

    override fun onADClicked() {
        if(bannerView!=null){
            rdClicked()
        }
    }

    override fun onADLeftApplication() {

    }

    override fun onNoAD(p0: AdError?) {
        onLoadFailedCode(p0?.errorCode, p0?.errorMsg)
    }
}
