/*
 * Loads a Kuaishou full-screen video ad and plays the first result when shown. Playback uses a
 * default play config. The show is counted when the video starts, and clicks are reported with
 * ECPM times 100. SDK errors become load failures. The other playback callbacks do nothing.
 */
package app.ad.kuaishou

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import adbase.FullScreenTag
import ads.error.ServerBusyError
import strings.StringDecoder as StringCipher
import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class KsFullScreenAdAdapter(adInfo: AdSlotInfo) : KsAdWrapper(adInfo), FullScreenTag, KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    @JvmField
    var fullScreenAd: KsFullScreenVideoAd? = null

    override fun doLoad() {
        super.doLoad()
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(getScene(), this)
    }

    /**
     * parentView and the callback go unused because the SDK draws the ad itself. If no ad has
     * loaded, the safe call means nothing is shown.
     */
    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        val build = KsVideoPlayConfig.Builder().build()
        fullScreenAd?.showFullScreenVideoAd(activity, build)
    }

    override fun onAdClicked() {
        reportClick(formatEcpm((fullScreenAd?.getECPM() ?: 0) * 100))
    }

    override fun onError(code: Int, message: String?) {
        onLoadFailedCode(code, message)
    }

    /**
     * A null or empty list fails the load. Only the first element is kept and given this listener,
     * and the loop then breaks.
     */
    override fun onFullScreenVideoAdLoad(ads: List<KsFullScreenVideoAd?>?) {
        if (ads == null || ads.isEmpty()) {
            onLoadFailed(ServerBusyError())
            return
        }
        for (ad in ads) {
            fullScreenAd = ad
            fullScreenAd?.setFullScreenVideoAdInteractionListener(this)
            reportLoad(StringCipher.decrypt("", ""))
            break
        }
    }

    override fun onFullScreenVideoResult(results: List<KsFullScreenVideoAd?>?) {
    }

    override fun onPageDismiss() {
    }

    override fun onSkippedVideo() {
    }

    override fun onVideoPlayEnd() {
    }

    override fun onVideoPlayError(errorCode: Int, extra: Int) {
    }

    /**
     * A show is counted only once playback starts. For example, an ECPM of 8 is reported as "800".
     */
    override fun onVideoPlayStart() {
        reportShow(formatEcpm((fullScreenAd?.getECPM() ?: 0) * 100))
    }
}
