/*
 * Wraps a Kuaishou SDK reward video ad and reports its events to the ad cache. markShown requests
 * a new ad with this object as listener. The first ad of a non-empty result is kept, given this
 * object for interaction callbacks and reported as loaded. Showing starts the SDK player, and the
 * show is reported when playback starts. Page dismissal closes the ad, and the map-carrying reward
 * verification tells the registered RewardVerifyCallback.
 */
package app.ad.kuaishou

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.cache.reportAdClick
import ad.cache.reportAdLoad
import ad.cache.reportAdShow
import ads.error.ServerBusyError
import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsVideoPlayConfig

class KsRewardVideoAdAdapter internal constructor(
    adInfo: AdSlotInfo,
) : KsAdWrapper(adInfo), KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener,
    RewardVerifier {

    private var rewardVideoAd: KsRewardVideoAd? = null

    override fun markShown() {
        super.markShown()
        val scene = getScene()
        KsAdSDK.getLoadManager()
            ?.loadRewardVideoAd(scene, this)
    }

    private var rewardVerifyCallback: RewardVerifyCallback? = null

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        // Only one callback is held; a later call replaces the earlier one.
        rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        val videoPlayConfig = KsVideoPlayConfig.Builder()
            .build()
        // Nothing is shown while no ad has loaded.
        rewardVideoAd?.showRewardVideoAd(activity, videoPlayConfig)
    }

    override fun onError(code: Int, msg: String?) {
        onLoadFailedCode(code,msg)
    }

    override fun onRewardVideoAdLoad(p0: MutableList<KsRewardVideoAd>?) {
        p0.let {
            if (p0.isNullOrEmpty()) {
                onLoadFailed(ServerBusyError())
                return
            }
            for (ad in p0) {
                rewardVideoAd = ad
                rewardVideoAd?.setRewardAdInteractionListener(this)
                // The loop stops after the first ad; an ecpm of 20 is passed as formatEcpm(2000).
                reportAdLoad(formatEcpm((rewardVideoAd?.ecpm ?: 0) * 100))
                break
            }
        }
    }

    override fun onVideoPlayStart() {
        reportAdShow(ecpm = formatEcpm((rewardVideoAd?.ecpm ?: 0) * 100))
    }

    override fun onVideoPlayEnd() {
    }

    override fun onVideoPlayError(p0: Int, p1: Int) {
    }

    override fun onVideoSkipToEnd(p0: Long) {

    }

    override fun onRewardStepVerify(p0: Int, p1: Int) {
    }

    override fun onPageDismiss() {
        // Reported as closed when the SDK's page goes away, whether or not the reward was
        // verified.
        onClosed()
    }

    override fun onRewardVerify() {

    }

    override fun onExtraRewardVerify(p0: Int) {
    }

    override fun onRewardVideoResult(p0: MutableList<KsRewardVideoAd>?) {

    }

    override fun onRewardVerify(map: MutableMap<String, Any>?) {
        // Only this overload notifies the verifier; the no-argument onRewardVerify does nothing.
        rewardVerifyCallback?.onVerified()
    }

    override fun onAdClicked() {
        reportAdClick(ecpm = formatEcpm((rewardVideoAd?.ecpm ?: 0) * 100))
    }
}
