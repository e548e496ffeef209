/*
 * Wraps a Pangle reward video ad for the mediation loader. onSdkReady builds an AdSlot and starts
 * a load with this object as listener, and onRewardVideoCached stores the ad and passes its
 * mediation details to onMediationResult. doShow registers this object for interaction events and
 * shows the stored ad, and show and click events report the network, slot id and scaled ecpm to
 * FlyweightAd. A valid reward calls the stored RewardVerifyCallback, close forwards to onClosed,
 * and destroy releases the mediation manager and clears the ad, so calls made before caching or
 * after destroy do nothing.
 */
package MiveBex

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import strings.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import config.parseDoubleOrZero
import ads.error.ServerMaintenanceError
import java.text.DecimalFormat
import logging.Logger

/**
 * 激励视频广告实现
 */
class RewardVideoAdWrapper(adInfo: AdSlotInfo) :
    AbstractMediationLoader(adInfo), TTAdNative.RewardVideoAdListener,
    TTRewardVideoAd.RewardAdInteractionListener, RewardVerifier {

    /**
     * Set only in onRewardVideoCached and cleared in destroy; every use goes through a safe call.
     */
    @JvmField
    var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Invoked only from onRewardArrived for a valid reward; if no callback was set, the reward
     * passes silently.
     */
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        // The listener must be attached before showing so that show, click, reward and close
        // events reach this object.
        rewardVideoAd?.setRewardAdInteractionListener(this)
        rewardVideoAd?.showRewardVideoAd(activity)
    }

    /**
     * A new slot is built for each load, with its code id taken from adInfo.platformAdId.
     */
    override fun createAdSlot(): AdSlot = AdSlot.Builder()
        .setCodeId(adInfo.platformAdId)
        .setOrientation(1)
        .setMediationAdSlot(MediationAdSlot.Builder().apply {
            setMuted(false)
            setVolume(0.7f)
            setExtraObject(StringDecoder.decode("", ""), true)
            setBidNotify(true)
        }.build())
        .build()

    override fun onSdkReady() {
        // Passes this as the load listener, so the result arrives in onError or
        // onRewardVideoCached.
        adNative.loadRewardVideoAd(createAdSlot(), this)
    }

    override fun destroy() {
        super.destroy()
        // super.destroy runs first; the mediation manager is then released and the reference
        // dropped so later safe calls skip.
        rewardVideoAd?.mediationManager?.destroy()
        rewardVideoAd = null
    }

    override fun onAdShow() {
        rewardVideoAd?.run {
            Logger.AdLogger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + GatherEntry.gather(rewardVideoAd))
            // Price example: an ecpm that parses to 12.5 gives 1250.0 before formatting; a null
            // ecpm falls back to 0.0.
            val sdkNameId = mapSdkNameToId(mediationManager?.showEcpm?.sdkName)
            FlyweightAd.reportShow(
                instance = this@RewardVideoAdWrapper,
                adSource = sdkNameId,
                adType = mediationManager?.showEcpm?.slotId,
                price = DecimalFormat(StringDecoder.decode("", "")).format(
                    (mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0) * 100
                )
            )
        }
        // This runs outside the run block, so it is called even when rewardVideoAd is null, with a
        // null argument.
        logEcpmInfo(rewardVideoAd?.mediationManager?.showEcpm)
    }

    override fun onVideoError() {
        // Playback errors go through the shared error path as a ServerMaintenanceError.
        onAdError(ServerMaintenanceError())
    }

    override fun onAdVideoBarClick() {
        rewardVideoAd?.run {
            val sdkNameId = mapSdkNameToId(mediationManager?.showEcpm?.sdkName)
            // Reports the same source, slot and scaled price as onAdShow, but as a click.
            FlyweightAd.reportClick(
                instance = this@RewardVideoAdWrapper,
                adSource = sdkNameId,
                adType = mediationManager?.showEcpm?.slotId,
                price = DecimalFormat(StringDecoder.decode("", "")).format(
                    (mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0) * 100
                )
            )
        }
    }

    override fun onError(code: Int, message: String) {
        // Load failures reach onLoadFailedCode before the code and message are logged.
        onLoadFailedCode(code, message)
        Logger.AdLogger.tag(
            StringDecoder.decode("", "")
        ).log("${StringDecoder.decode("", "")}${code}${StringDecoder.decode("", "")}${message}")
    }

    /**
     * This deprecated reward hook is left empty; rewards are handled in onRewardArrived.
     */
    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(
        rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, code: Int, msg: String?
    ) {
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        // rewardType and extraInfo are not read; only the validity flag decides.
        if (isRewardValid) {
            rewardVerifyCallback?.onVerified()
        }
    }

    /**
     * Skip and completion need no action here; only onAdClose ends the flow through onClosed.
     */
    override fun onSkippedVideo() {}

    override fun onVideoComplete() {}

    override fun onAdClose() {
        onClosed()
    }

    /**
     * The ad is not kept at load time, so rewardVideoAd stays null until the cached callback.
     */
    override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {}

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {}

    override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
        rewardVideoAd = ttRewardVideoAd
        // Hands the cached ad's values and its mediation manager to the base class; the third
        // argument is null.
        onMediationResult(
            GatherEntry.gatherTTValue(ttRewardVideoAd),
            GatherEntry.gather(rewardVideoAd),
            null,
            mediationManager = rewardVideoAd?.mediationManager
        )
    }
}
