/*
 * Loads and shows a full-screen video ad through the Pangle mediation SDK, using the loader base
 * class and acting as its own load and interaction listener. onSdkReady builds a slot and starts
 * the load. The ad is stored only when onFullScreenVideoCached delivers it, and its results then
 * go to onMediationResult; onError goes to onLoadFailedCode instead. doShow shows nothing until
 * that cached ad exists. Show and click callbacks log the winning channel, slot and eCPM, and
 * destroy releases the mediation manager and clears the reference.
 */
package MiveBex

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import cache.CachedAd
import cache.logClick
import cache.logShow
import checks.ArgChecks
import config.parseDoubleOrZero
import logging.DebugLog
import strings.StringDecoder as StringCipher

import android.app.Activity
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

/**
 * 全屏视频
 */
class FullScreenVideoAd2(adInfo: AdSlotInfo) : AbstractMediationLoader(adInfo),
    CachedAd, TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    @JvmField
    var fullScreenVideoAd:TTFullScreenVideoAd? = null

    override fun doShow(
        activity:Activity, parentView:ViewGroup, flyweightShowCallback: AdEventListener?) {
        ArgChecks.checkViewArgs("", "", activity, "", "", parentView)
        // With no cached ad this block is skipped and nothing is shown or reported.
        fullScreenVideoAd?.run{
            // The listener is attached just before showing, so show, click and close callbacks
            // reach this instance.
            setFullScreenVideoAdInteractionListener(this@FullScreenVideoAd2)
            this.showFullScreenVideoAd(activity)
        }
    }

    override fun createAdSlot():AdSlot {
        // Orientation value 1 and the mediation options are fixed, so every load of this class
        // requests the same slot setup.
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(0.7f)
                    .setExtraObject(StringCipher.decode("", ""), true)
                    .setBidNotify(true)
                    .build()
            )
            .build()
    }

    override fun onSdkReady() {
        adNative.loadFullScreenVideoAd(createAdSlot(), this)
    }

    override fun close() {
        // Only acts at status 4; any other status leaves the host activity untouched.
        if (status == 4) {
            val mediationManager = (fullScreenVideoAd)?.mediationManager
            val showEcpm = mediationManager?.showEcpm
            if (showEcpm != null) {
                val channel = showEcpm.sdkName
                // 展示渠道不属于这两个例外时，关闭宿主 Activity
                if (channel != StringCipher.decode("", "") && channel != StringCipher.decode("", "")){
                    // If the tracker holds no activity, close returns without finishing anything.
                    val activity = getLifecycleTracker().activity ?: return
                    activity.finish()
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // The mediation manager is destroyed before the reference is dropped, because it can no
        // longer be reached afterwards.
        fullScreenVideoAd?.mediationManager?.destroy()
        fullScreenVideoAd = null
    }

    override fun onFullScreenVideoAdLoad(ad:TTFullScreenVideoAd) {
        //广告加载成功，但此时广告资源还没有准备好，无法直接展示。下一步请等待 onFullScreenVideoCached 后进行广告展示
    }

    @Deprecated("Deprecated in Java")
    override fun onFullScreenVideoCached() {
        //废弃
    }

    override fun onFullScreenVideoCached(ad:TTFullScreenVideoAd) {
        fullScreenVideoAd = ad
        DebugLog.log(StringCipher.decode("", "") + ad.mediationManager?.adLoadInfo?.size)
        // One log line is written per ad-network load attempt; a null list skips the loop.
        ad.mediationManager?.adLoadInfo?.let { ifs->
            for (info in ifs) {
                DebugLog.log(
                    StringCipher.decode("", "") + info.mediationRit +
                        StringCipher.decode("", "") + info.adnName +
                        StringCipher.decode("", "") + info.adType +
                        StringCipher.decode("", "") + info.errCode +
                        StringCipher.decode("", "") + info.errMsg
                )
            }
        }
        // The load result is reported only here, once the media is cached.
        onMediationResult(GatherEntry.gatherTTValue(ad), GatherEntry.gather(ad), null, ad.mediationManager)
    }

    override fun onError(code:Int, message:String) {
        DebugLog.log(StringCipher.decode("", "") + fullScreenVideoAd?.mediationManager?.adLoadInfo?.size)
        // Reads the earlier cached ad, if any, because onError receives no ad object.
        fullScreenVideoAd?.mediationManager?.adLoadInfo?.let { ifs->
            for (info in ifs) {
                DebugLog.log(
                    StringCipher.decode("", "") + info.mediationRit +
                        StringCipher.decode("", "") + info.adnName +
                        StringCipher.decode("", "") + info.adType +
                        StringCipher.decode("", "") + info.errCode +
                        StringCipher.decode("", "") + info.errMsg
                )
            }
        }
        onLoadFailedCode(code, message)
    }

    override fun onAdShow() {
        fullScreenVideoAd?.let { ad ->
            logShow(mapSdkNameToId(ad.mediationManager?.showEcpm?.sdkName),ad.mediationManager?.showEcpm?.slotId,DecimalFormat(StringCipher.decode("", "")).format((ad.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero()?:.0)*100))
        }
        fullScreenVideoAd?.mediationManager?.showEcpm.logEcpmInfo()
    }

    override fun onAdVideoBarClick() {
        fullScreenVideoAd?.let { ad ->
            logClick(mapSdkNameToId(ad.mediationManager?.showEcpm?.sdkName),ad.mediationManager?.showEcpm?.slotId,DecimalFormat(StringCipher.decode("", "")).format((ad.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero()?:.0)*100))
        }
    }

    override fun onAdClose() {
        // Hands the close to the base class, which decides what onClosed does.
        onClosed()
    }

    override fun onVideoComplete() {

    }

    override fun onSkippedVideo() {

    }
}
