/*
 * Wraps a Baidu full-screen video ad. markShown triggers the load, onAdLoaded reports the price,
 * and doShow plays the ad without using the parent view. Clicks and exposures report the ecpm
 * level times 100, closing maps to onClosed, and load failures are reported with code -1.
 */
package ad.baidu

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.FullScreenAdMarker
import ad.gather.config.AppEnv
import android.app.Activity
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.FullScreenVideoAd
import strings.StringDecoder

/**
 *  百度全屏视频广告
 */
class BaiduFullScreenAd(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo),
    FullScreenAdMarker, FullScreenVideoAd.FullScreenVideoAdListener {

    /**
     * The ad is built lazily with this adapter as its listener, so the first markShown both
     * creates and loads it.
     */
    private val fullScreenVideoAd by lazy {
        //请求的广告位ID
        FullScreenVideoAd(AppEnv.context, adInfo.platformAdId, this)
    }

    override fun markShown() {
        super.markShown()
        //加载广告，
        fullScreenVideoAd.load()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        // The SDK displays the ad itself, the activity and parent view go unused, and no check is
        // made that onAdLoaded has fired.
        fullScreenVideoAd.show()
    }

    override fun onAdClick() {
        reportClick(fullScreenVideoAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }?.let {
            ((fullScreenVideoAd.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        } ?: StringDecoder.decode("", ""))
    }

    override fun onAdClose(p0: Float) {
        onClosed()
    }

    override fun onAdFailed(message: String?) {
        onLoadFailedCode(-1, message)
    }

    override fun onAdLoaded() {
        // Unlike click and exposure, a null level here becomes 0 and is reported as "0.0" rather
        // than the decoded fallback.
        reportLoaded(((fullScreenVideoAd.ecpmLevel?.toFloat() ?: 0f) * 100).toString())
    }

    override fun onAdShow() {
        reportExposure(fullScreenVideoAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }?.let {
            ((fullScreenVideoAd.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        } ?: StringDecoder.decode("", ""))
    }

    override fun onAdSkip(p0: Float) {
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun playCompletion() {
    }
}
