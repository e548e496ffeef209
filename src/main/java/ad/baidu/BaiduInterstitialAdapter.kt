/*
 * Wraps a Baidu express interstitial as an ad adapter: markShown starts the SDK load, doShow
 * displays the ad over the given activity, and the SDK calls back into this same object as its
 * listener. The load, exposure and click callbacks turn the ad's eCPM level into a price scaled by
 * 100 and report it to FlyweightAd. The no-ad, failure and exposure-failure callbacks go to the
 * base class error paths.
 */
package ad.baidu

import ad.cache.AdEventListener
import ad.cache.AdShowable
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import ad.gather.config.AppEnv
import android.app.Activity
import android.view.ViewGroup
import ads.error.NetworkError
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import strings.StringDecoder

class BaiduInterstitialAdapter(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo), AdShowable, ExpressInterstitialListener {
    /**
     * The SDK object is created on first access, so it is built when markShown or doShow first
     * touches it.
     */
    private val interstitialAd: ExpressInterstitialAd by lazy { ExpressInterstitialAd(AppEnv.context, adInfo.platformAdId) }

    override fun markShown() {
        super.markShown()
        // The listener is attached before load so that onADLoaded, onNoAd or onAdFailed reach this
        // adapter.
        interstitialAd.setLoadListener(this)
        interstitialAd.load()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        interstitialAd.show(activity)
    }

    override fun close() {
        // Finishes the activity recorded by lifecycleTracker; does nothing when none is recorded.
        lifecycleTracker.activity?.finish()
    }

    override fun onLpClosed() {

    }

    override fun onAdCacheSuccess() {

    }

    override fun onAdCacheFailed() {

    }

    override fun onNoAd(code: Int, message: String?) {
        onLoadFailedCode(code, reason = message)
    }

    override fun onAdFailed(code: Int, message: String?) {
        onLoadFailedCode(code, reason = message)
    }

    override fun onADLoaded() {
        // An absent or empty level reports as 0. For example, "12.5" becomes 1250.0 and is sent as
        // "1250.0".
        val price = interstitialAd.eCPMLevel?.takeIf { it.isNotEmpty() }?.toFloat() ?: 0f
        FlyweightAd.reportLoad(this, (price * 100).toString())
    }

    override fun onADExposed() {
        val price =  if(interstitialAd.eCPMLevel.isNullOrEmpty()) StringDecoder.decode("", "") else ((interstitialAd.eCPMLevel?.toFloat() ?: 0f) * 100).toString()
        FlyweightAd.reportShow(this, price)
    }

    override fun onADExposureFailed() {
        onAdError(NetworkError())
    }

    override fun onAdClose() {
        onClosed()
    }

    override fun onAdClick() {
        val price =  if(interstitialAd.eCPMLevel.isNullOrEmpty()) StringDecoder.decode("", "") else ((interstitialAd.eCPMLevel?.toFloat() ?: 0f) * 100).toString()
        FlyweightAd.reportClick(this, price)
    }
}
