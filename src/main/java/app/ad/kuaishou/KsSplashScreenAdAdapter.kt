/*
 * Wraps a Kuaishou SDK splash ad as a SplashAdAdapter. markShown requests a splash ad with this
 * object as listener. The loaded ad is stored and reported, and doShow asks it for a view that is
 * placed into the caller's container. Show start, clicks, show errors, skips and the natural end
 * are routed to the wrapper's reporting and close hooks.
 */
package app.ad.kuaishou

import ad.baidu.AdViewUtils
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.SplashAdAdapter
import ad.cache.reportAdClick
import ad.cache.reportAdLoad
import ad.cache.reportAdShow
import ads.error.ServerBusyError
import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsSplashScreenAd

class KsSplashScreenAdAdapter internal constructor(adInfo: AdSlotInfo) : KsAdWrapper(adInfo), SplashAdAdapter,
    KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener{

    private var splashScreenAd: KsSplashScreenAd? = null

    override fun markShown() {
        super.markShown()
        val scene = getScene()
        KsAdSDK.getLoadManager()?.loadSplashScreenAd(scene, this)
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
        val view = splashScreenAd?.getView(activity, this)
        if (view == null) {
            // Without a view there is nothing to place, so the show is reported as failed.
            onAdError(ServerBusyError())
            return
        }
        // An Android view can have only one parent, so it is detached from any earlier one before
        // being added here.
        if (view?.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        // Both -1 values are MATCH_PARENT, so the splash fills the container.
        parentView.addView(view, ViewGroup.LayoutParams(-1, -1))
    }

    override fun onRequestResult(adNumber: Int) {
    }

    override fun onSplashScreenAdLoad(p0: KsSplashScreenAd?) {
        splashScreenAd = p0
        // A null ad is still stored and reported, with ecpm counted as 0.
        reportAdLoad(formatEcpm((p0?.ecpm ?: 0) * 100))
    }

    override fun onAdClicked() {
        reportAdClick(ecpm = formatEcpm((splashScreenAd?.ecpm ?: 0) * 100))
    }

    override fun onAdShowStart() {
        reportAdShow(ecpm = formatEcpm((splashScreenAd?.ecpm ?: 0) * 100))
    }

    override fun onAdShowError(p0: Int, p1: String?) {
        onShowFailedCode(p0,p1)
    }

    override fun onAdShowEnd() {
        onClosed()
    }

    override fun onDownloadTipsDialogShow() {
    }

    override fun onDownloadTipsDialogDismiss() {
    }

    override fun onSkippedAd() {
        onClosed()
    }

    override fun onDownloadTipsDialogCancel() {

    }

    override fun onError(code: Int, msg: String?) {
        onLoadFailedCode(code,msg)
    }
}
