/*
 * Adapts a Baidu splash ad: the SDK object is built lazily with a request size and extras, loaded
 * from markShown, and rendered into the parent view passed to doShow. This object is the SDK's
 * interaction listener, so presentation, click, exposure, load and failure events arrive here.
 * Exposure, click and load report the eCPM level, scaled by 100, to FlyweightAd. Both a
 * landing-page close and a dismissal end in onClosed, and destroy releases the SDK ad after the
 * base class does its own cleanup.
 */
package ad.baidu

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import ad.cache.SplashAdAdapter
import ad.gather.config.AppEnv
import android.app.Activity
import android.view.ViewGroup
import app.ad.reward.parseAdConfig
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import strings.StringDecoder

class BaiduSplashAdapter(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo), SplashAdAdapter, SplashInteractionListener {
    /**
     * Parsed lazily from the slot's extra config. It may be null, and then the duration extra
     * falls back to a fixed string.
     */
    private val rewardAd by lazy { parseAdConfig(adInfo.extraConfig) }

    private val splashAd: SplashAd by lazy {
        val builder = RequestParameters.Builder().let {
            // A size of 0 falls back to the screen size
            val adWidth = if (adInfo.adWidth == 0) AppEnv.screenWidth else adInfo.adWidth
            val adHeight = if (adInfo.adHeight == 0) AppEnv.screenHeight else adInfo.adHeight
            it.setHeight(adHeight).setWidth(adWidth)
        }
        val parameters = builder.addExtra(StringDecoder.decode("", ""), rewardAd?.duration?.toString() ?: StringDecoder.decode("", ""))
            .addExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "")).build()
        // Passing this registers the adapter as the listener for every splash callback below.
        SplashAd(AppEnv.context, adInfo.platformAdId, parameters, this)
    }

    override fun markShown() {
        super.markShown()
        splashAd.load()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        splashAd.show(parentView)
    }

    override fun onAdPresent() {

    }

    override fun onLpClosed() {
        onClosed()
    }

    override fun onAdSkip() {

    }

    override fun onAdClick() {
        val price =  if(splashAd.eCPMLevel.isNullOrEmpty()) StringDecoder.decode("", "") else ((splashAd.eCPMLevel?.toFloat() ?: 0f) * 100).toString()
        FlyweightAd.reportClick(this, price)
    }

    override fun onAdFailed(n: String?) {
        onLoadFailedCode(-1, reason = n)
    }

    override fun onAdDismissed() {
        onClosed()
    }

    override fun destroy() {
        super.destroy()
        // Reading the lazy property here builds the SDK ad if it was never loaded, so destroy
        // always has an instance to release.
        splashAd.destroy()
    }

    override fun onAdExposed() {
        val price =  if(splashAd.eCPMLevel.isNullOrEmpty()) StringDecoder.decode("", "") else ((splashAd.eCPMLevel?.toFloat() ?: 0f) * 100).toString()
        FlyweightAd.reportShow(this, price)
    }

    override fun onAdCacheSuccess() {

    }

    override fun onAdCacheFailed() {

    }

    override fun onADLoaded() {
        val price = splashAd.eCPMLevel?.takeIf { it.isNotEmpty() }?.toFloat() ?: 0f
        FlyweightAd.reportLoad(this, (price * 100).toString())
    }
}
