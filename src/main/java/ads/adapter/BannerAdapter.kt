/*
 * Wraps one banner view so an ad slot can load it, price it, show it and report on it. The view is
 * built once at construction, with the slot's placement ID and this object as its listener.
 * `markShown` starts the load, and the listener callbacks pass load, show, close and failure
 * outcomes to the inherited reporting methods. `doShow` moves the same view into the caller's
 * container. `destroy` releases the view, after which every safe call on it does nothing.
 */
package ads.adapter

import ad.cache.AdEventListener
import ad.cache.AdMarker
import ad.cache.AdSlotInfo
import ad.gather.config.AppEnv
import ad.baidu.AdViewUtils

import android.app.Activity
import android.view.ViewGroup

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.b.w.core.detail.GatherEntry

class BannerAdapter(adInfo: AdSlotInfo) : AbstractAdSourceReporter(adInfo), AdMarker,
    ATBannerListener {
    /**
     * Nullable so that `destroy` can drop the view; every later use goes through a safe call.
     */
    private var bannerView: ATBannerView? = null

    init {
        // Uses the provider's current activity when there is one, and otherwise falls back to the
        // application context.
        val activity =
            AppEnv.getClusterConfigOrDefault().activityProvider?.currentActivity ?: AppEnv.context
        bannerView = ATBannerView(activity).apply {
            setPlacementId(adInfo.platformAdId)
            setBannerAdListener(this@BannerAdapter)
        }
    }

    override fun markShown() {
        super.markShown()
        // The banner is requested only here, not at construction, so no load happens until the
        // slot is marked.
        bannerView?.loadAd()
    }

    override fun getPrice(): Int {
        // Price is the eCPM of the top-ranked ad the view currently holds, converted to Int.
        return bannerView?.checkAdStatus()?.atTopAdInfo.getEcpmValue().toInt()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise `addView` would throw.
        if (bannerView?.parent != null) {
            (bannerView?.parent as ViewGroup).removeView(bannerView)
        }
        parentView.addView(
            bannerView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        // Cleared so that later show, price or callback lookups act on null instead of a destroyed
        // view.
        bannerView = null
    }

    override fun onBannerAutoRefreshFail(p0: AdError?) {
    }

    override fun onBannerAutoRefreshed(p0: ATAdInfo?) {
    }

    override fun onBannerClicked(adInfo: ATAdInfo) {
        reportLoadedAd(adInfo, GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerClose(p0: ATAdInfo) {
        onClosed()
    }

    override fun onBannerFailed(p0: AdError) {
        // A code that does not parse as an integer is reported as 0, e.g. "4001" gives 4001 while
        // "net_err" gives 0.
        onLoadFailedCode(p0.code.toIntOrNull() ?: 0, p0.desc)
    }

    override fun onBannerLoaded() {
        reportAdEvent(
            bannerView?.checkAdStatus()?.atTopAdInfo,
            GatherEntry.gather(bannerView),
            GatherEntry.getRequestId(bannerView)
        )
    }

    override fun onBannerShow(adInfo: ATAdInfo) {
        reportShownAd(adInfo, GatherEntry.getRequestId(bannerView))
    }
}
