/*
 * Wraps a Kuaishou SDK interstitial ad behind the app's ShowableAd contract. markShown starts a
 * load with this object as listener. The first ad returned is kept, given this object for
 * interaction events and reported as loaded, while errors and empty results go to the wrapper's
 * failure hooks. doShow hands the kept ad to the SDK, and close dismisses its dialog through
 * reflection.
 */
package app.ad.kuaishou

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.ShowableAd
import ad.cache.reportAdClick
import ad.cache.reportAdLoad
import ad.cache.reportAdShow
import ads.error.ServerBusyError
import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class KsInterstitialAdAdapter internal constructor(adInfo: AdSlotInfo) : KsAdWrapper(adInfo), ShowableAd,
    KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {

    private var interstitialAd: KsInterstitialAd? = null

    override fun markShown() {
        super.markShown()
        val scene = getScene()
        // The load answers through onInterstitialAdLoad or onError on this object; if the SDK has
        // no load manager, nothing is requested.
        KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, this)
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        val videoPlayConfig = KsVideoPlayConfig.Builder()
            .build()
        // Does nothing when no ad has loaded yet.
        interstitialAd?.showInterstitialAd(activity, videoPlayConfig)
    }

    override fun close() {
        var mDialog: Dialog? = null
       interstitialAd?.apply {
           // The SDK keeps its dialog in a private field; find the first one by reflection
           val fields = getAllFields(this)
           for (it in fields) {
               // Needed so private fields can be read; a field whose read throws is logged and
               // skipped.
               it.isAccessible=true
               try {
                   val any = it.get(this)
                   if (any is Dialog){
                       mDialog = any
                       break
                   }
               } catch (e: Exception) {
                   e.printStackTrace()
               }
          }
         // When no field holds a Dialog, nothing is dismissed.
         mDialog?.dismiss()
      }

    }

    override fun onRequestResult(adNumber: Int) {
    }

    override fun onInterstitialAdLoad(p0: MutableList<KsInterstitialAd>?) {
        p0.let {
            if (p0.isNullOrEmpty()) {
                onLoadFailed(ServerBusyError())
                return
            }
            for (ad in p0) {
                interstitialAd = ad
                interstitialAd?.setAdInteractionListener(this)
                // Only the first ad is kept; an ecpm of 15 is reported as formatEcpm(1500), and a
                // missing ecpm counts as 0.
                reportAdLoad(formatEcpm((interstitialAd?.ecpm ?: 0) * 100))
                break
            }
        }

    }

    override fun onError(code: Int, msg: String?) {
        onLoadFailedCode(code,msg)
    }

    override fun onAdClicked() {
        reportAdClick(ecpm = formatEcpm((interstitialAd?.ecpm ?: 0) * 100))
    }

    override fun onAdShow() {
        reportAdShow(ecpm = formatEcpm((interstitialAd?.ecpm ?: 0) * 100))
    }

    override fun onAdClosed() {
        onClosed()
    }

    override fun onPageDismiss() {
    }

    override fun onVideoPlayError(p0: Int, p1: Int) {
    }

    override fun onVideoPlayStart() {

    }

    override fun onVideoPlayEnd() {

    }

    override fun onSkippedAd() {

    }

}
