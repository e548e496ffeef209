/*
 * Loads one Kuaishou feed ad, keeps the first one returned and places its view in the host
 * container when shown. The scene asks for a single ad. Load, show and click are each reported
 * with the ad's ECPM times 100. SDK errors become load failures, and a dislike closes the ad.
 */
package app.ad.kuaishou

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.AdTag
import ads.error.ServerBusyError
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class KsFeedAdWrapper(adInfo: AdSlotInfo) : KsAdWrapper(adInfo), AdTag, KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    @JvmField
    var feedAd: KsFeedAd? = null

    override fun doLoad() {
        super.doLoad()
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(getScene(), this)
    }

    /**
     * If there is no ad, or the ad gives no view, this reports an error and stops. Otherwise the
     * view is detached from any earlier parent, because Android allows a View only one parent and
     * addView would throw.
     */
    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        var feedView: View? = feedAd?.getFeedView(activity)
        if (feedView == null) {
            onAdError(ServerBusyError())
            return
        }
        if (feedView != null && feedView.parent != null) {
            val parent = feedView.parent
            (parent as ViewGroup).removeView(feedView)
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view fills the container's width and
        // its height wraps the content.
        parentView.addView(feedView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun configureBuilder(builder: KsScene.Builder): KsScene.Builder {
        return builder.adNum(1)
    }

    override fun onAdClicked() {
        // An ECPM of 15 is reported as "1500". With no ad loaded the value is "0".
        reportClick(formatEcpm((feedAd?.getECPM() ?: 0) * 100))
    }

    override fun onAdShow() {
        reportShow(formatEcpm((feedAd?.getECPM() ?: 0) * 100))
    }

    override fun onDislikeClicked() {
        onClosed()
    }

    override fun onDownloadTipsDialogDismiss() {
    }

    override fun onDownloadTipsDialogShow() {
    }

    override fun onError(code: Int, message: String?) {
        onLoadFailedCode(code, message)
    }

    /**
     * A null or empty list fails the load. The loop keeps only the first element and then breaks,
     * so extra ads are ignored. If that element is null, no listener is attached and "0" is
     * reported.
     */
    override fun onFeedAdLoad(ads: List<KsFeedAd?>?) {
        if (ads == null || ads.isEmpty()) {
            onLoadFailed(ServerBusyError())
            return
        }
        for (ad in ads) {
            feedAd = ad
            feedAd?.setAdInteractionListener(this)
            reportLoad(formatEcpm((feedAd?.getECPM() ?: 0) * 100))
            break
        }
    }
}
