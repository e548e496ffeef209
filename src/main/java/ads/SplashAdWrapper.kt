/*
 * Wraps a Tencent SplashAD for one slot and adapts its callbacks to the BaseAdProvider reporting
 * methods. The fetch timeout is read from the slot's config JSON and defaults to 5000 ms.
 * markShown fetches the ad without showing it, and doShow later renders it into the parent view.
 * The countdown reaching zero and dismissal both end the ad through onClosed. A no-ad error counts
 * as a show failure or a load failure depending on the base state.
 */
package ads

import ad.baidu.Logs
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.SplashAdAdapter
import ad.gather.config.AppEnv
import app.ad.reward.AdConfig
import app.ad.reward.parseAdConfig
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import strings.StringDecoder

class SplashAdWrapper(adInfo: AdSlotInfo): BaseAdProvider(adInfo), SplashAdAdapter, SplashADListener {

    var splashAD: SplashAD? = null

    /**
     * Null when the config JSON yields no AdConfig; init then falls back to the default duration.
     */
    val timeoutConfig: AdConfig? = parseAdConfig(adInfo.configJson)

    init {
        splashAD = SplashAD(
            AppEnv.context,
            adInfo.platformAdId,
            this,
            timeoutConfig?.duration ?: 5000)
    }

    override fun markShown() {
        super.markShown()
        // Only fetches the ad; showing is deferred to doShow.
        splashAD?.fetchAdOnly()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        Logs.checkViewArgs("", "", activity, "", "", parentView)
        splashAD?.showAd(parentView)
    }

    override fun destroy() {
        super.destroy()
        splashAD = null
    }

    override fun onADExposure() {
    }

    override fun onADTick(millisUntilFinished: Long) {
        // Only the final tick, with 0 ms remaining, closes the ad.
        if (millisUntilFinished == 0L) {
            onClosed()
        }
    }

    override fun onADDismissed() {
        onClosed()
    }

    override fun onNoAD(error: AdError?) {
        // When state equals 3, the error is reported as a show failure; any other state reports it
        // as a load failure.
        if(state == 3){
            onShowFailedCode(error?.errorCode, error?.errorMsg)
        } else{
            onLoadFailedCode(error?.errorCode, error?.errorMsg)
        }
    }

    override fun onADPresent() {
        if (splashAD != null) reportShow()
    }

    override fun onADClicked() {
        if (splashAD != null) reportClick()
    }

    override fun onADLoaded(expireTimestamp: Long) {
        // Success is reported without gathered data; gather is called afterwards and its result is
        // not kept.
        reportLoaded(StringDecoder.decode("", ""))
        GatherEntry.gather(splashAD)
    }

}
