/*
 * Wraps one AnyThink splash ad for the shared ad-source reporting base. The SDK ad is created
 * lazily on first use, normally when markShown sets its size extras and starts the load. Callbacks
 * from the SDK into this listener become report, close and load-failure calls on the base class.
 */
package ads.adapter

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.SplashAdAdapter
import ad.gather.config.AppEnv
import ads.error.ServerUnknownError
import strings.StringDecoder
import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.b.w.core.detail.GatherEntry

class SplashAdapter(
    adInfo: AdSlotInfo
) : AbstractAdSourceReporter(adInfo), SplashAdAdapter, ATSplashAdListener {

    /**
     * Created on first access with the foreground activity or, failing that, the app context. 30 *
     * 1000 gives 30000 ms as the load timeout.
     */
    private val splashAd: ATSplashAd by lazy {
        val context = AppEnv.clusterConfigOrDefault.activityProvider?.currentActivity ?: AppEnv.context
        ATSplashAd(context, adInfo.platformAdId, this, 30 * 1000, "")
    }

    override fun markShown() {
        super.markShown()
        splashAd.setAdSourceStatusListener(sourceStatusListener)
        // Fall back to the screen size when the slot has no size set
        val extraMap: MutableMap<String, Any> = HashMap()
        // A slot with adWidth 0 puts AppEnv.screenWidth here, while a slot with adWidth 320 puts
        // 320. Height is handled the same way.
        extraMap[StringDecoder.decode("", "")] =
            if (adInfo.adWidth == 0) AppEnv.screenWidth else adInfo.adWidth
        extraMap[StringDecoder.decode("", "")] =
            if (adInfo.adHeight == 0) AppEnv.screenHeight else adInfo.adHeight
        splashAd.setLocalExtra(extraMap)
        splashAd.loadAd()
    }

    override fun getPrice(): Int {
        return getEcpmValue(splashAd.checkAdStatus()?.atTopAdInfo).toInt()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // The ad is shown inside parentView; the callback is not used.
        splashAd.show(activity, parentView)
    }

    override fun onAdClick(atAdInfo: ATAdInfo) {
        reportLoadedAd(atAdInfo, GatherEntry.getRequestId(splashAd))
    }

    override fun onAdDismiss(atAdInfo: ATAdInfo?, atSplashAdExtraInfo: ATSplashAdExtraInfo?) {
        onClosed()
    }

    override fun onAdLoadTimeout() {
        // A timeout is reported as a load failure with ServerUnknownError.
        onLoadFailed(ServerUnknownError())
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        // A load flagged as timed out is not reported as loaded.
        if (!isTimeout) {
            val topAdInfo = splashAd.checkAdStatus()?.atTopAdInfo
            reportAdEvent(topAdInfo, GatherEntry.gather(splashAd), GatherEntry.getRequestId(splashAd))
        }
    }

    override fun onAdShow(atAdInfo: ATAdInfo) {
        reportShownAd(atAdInfo, GatherEntry.getRequestId(splashAd))
    }

    override fun onNoAdError(adError: AdError) {
        // Non-numeric error codes are reported as 0.
        onLoadFailedCode(adError.code.toIntOrNull() ?: 0, adError.desc)
    }
}
