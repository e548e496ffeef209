/*
 * Adapts a Tencent unified interstitial ad (UnifiedInterstitialAD) for one slot to the
 * BaseAdProvider reporting methods. The constructor builds the SDK object against the current
 * activity and registers this instance as both its ad listener and its media listener. markShown
 * applies video options and starts the load, and doShow displays the ad. Data gathered when the ad
 * arrives is held until rendering succeeds and is then passed to reportLoaded. destroy releases
 * the SDK object and drops the reference, so later exposure and click callbacks report nothing.
 */
package ads

import ad.baidu.Logs
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.InterstitialAdHost
import ad.gather.config.AppEnv
import ads.error.AdFailure
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import strings.StringDecoder

class InterstitialAdWrapper(adInfo: AdSlotInfo): BaseAdProvider(adInfo), InterstitialAdHost,
    UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Nullable SDK handle; it becomes null only in destroy, and every call on it is null-safe.
     */
    var interstitialAD: UnifiedInterstitialAD? = null
    /**
     * Set in onADReceive and read in onRenderSuccess; if render success arrives first,
     * reportLoaded receives null here.
     */
    var gatherResult: Map<*, *>? = null

    init {
        // The safe-call chain passes a null activity to the SDK when no activity provider or
        // current activity is available.
        interstitialAD = UnifiedInterstitialAD(
            AppEnv.clusterConfigOrDefault.activityProvider?.currentActivity,
            adInfo.platformAdId,
            this
        )
        interstitialAD?.setMediaListener(this)
    }

    override fun markShown() {
        // The base bookkeeping runs first, then the SDK load is started.
        super.markShown()
        val videoOption = VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(false)                               // 自动播放时不静音
            .setDetailPageMuted(false)                             // 从详情页返回之后的静音状态
            .build()
        // Options are set before loadAD so that they apply to the ad being loaded.
        interstitialAD?.setVideoOption(videoOption)
        interstitialAD?.loadAD()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        Logs.checkViewArgs("", "", activity, "", "", parentView)
        // After destroy this does nothing, because the handle is null.
        interstitialAD?.show(activity)
    }

    override fun close() {
        interstitialAD?.close()
    }

    override fun destroy() {
        super.destroy()
        interstitialAD?.destroy()
        interstitialAD = null
    }

    override fun onADExposure() {
        // Exposure is reported only while the ad has not been destroyed.
        if (interstitialAD != null) reportShow()
    }

    override fun onADReceive() {
        gatherResult = GatherEntry.gather(interstitialAD)
    }

    override fun onVideoCached() {
    }

    override fun onNoAD(error: AdError?) {
        // A null error passes null for both code and message.
        onLoadFailedCode(error?.errorCode, error?.errorMsg)
    }

    override fun onADOpened() {
    }

    override fun onADLeftApplication() {
    }

    override fun onADClosed() {
        // Both dismissal paths lead to the base onClosed.
        onClosed()
    }

    override fun onADClicked() {
        if (interstitialAD != null) reportClick()
    }

    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoReady(videoDuration: Long) {
    }

    override fun onVideoStart() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoComplete() {
    }

    override fun onVideoError(error: AdError) {
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPageClose() {
    }

    override fun onRenderSuccess() {
        // Load success is signalled only after rendering, not at onADReceive.
        reportLoaded(StringDecoder.decode("", ""), gatherResult)
    }

    override fun onRenderFail() {
        // Any render failure is reported as a NetworkError, whatever its cause.
        onLoadFailed(AdFailure.NetworkError())
    }

}
