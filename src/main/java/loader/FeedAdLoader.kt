/*
 * Loads one feed ad through the TTAdNative mediation SDK and places its rendered view into a host
 * container. When the SDK is ready, a slot is built and ads are requested with this object as the
 * listener. onFeedAdLoad keeps only the first ad, captures two data maps from it and, for express
 * ads, renders it, reporting the mediation result only when rendering succeeds. The stored feedAd
 * is shared by the render callbacks, doShow and destroy, so doShow needs a successful load and
 * render first. Clicks and shows are reported with the serving network's id, slot and a scaled
 * ecpm.
 */
package loader

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import MiveBex.AbstractMediationLoader
import adbase.ShowableAd
import adbase.reportClick
import adbase.reportShow
import adenv.AdEnv
import adenv.parseDoubleOrZero
import ad.baidu.AdViewUtils
import ads.error.ServerBusyError
import strings.StringDecoder as StringCipher

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

import java.text.DecimalFormat

/**
 * Acts as the SDK's load listener and dislike callback, so the SDK calls back into this same
 * object for both.
 */
class FeedAdLoader(adInfo: AdSlotInfo) : AbstractMediationLoader(adInfo), ShowableAd, TTAdNative.FeedAdListener,
    TTAdDislike.DislikeInteractionCallback {
    private var feedAd: TTFeedAd? = null
    /**
     * Captured from the loaded ad and held until render success passes it to onMediationResult.
     */
    private var gatherInfo: Map<*, *>? = null
    private var ttValues: Map<*, *>? = null

    override fun createAdSlot(): AdSlot {
        // Only the width is fixed from adInfo; the height is passed as 0 and one ad is requested.
        val builder = AdSlot.Builder().setCodeId(adInfo.platformAdId)
            .setExpressViewAcceptedSize(adInfo.adWidth.toFloat(), 0f).setAdCount(1)
        // Playback volume is set to 0.7 and bid notification is turned on for the mediation
        // request.
        val mediationBuilder = MediationAdSlot.Builder().setVolume(0.7f).setBidNotify(true)
        return builder.setMediationAdSlot(
            mediationBuilder.setExtraObject(StringCipher.decode("", ""), true)
                .setExtraObject(
                    StringCipher.decode("", ""),
                    VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build()
                )
                .setExtraObject(
                    StringCipher.decode("", ""),
                    RequestParameters.Builder().downloadAppConfirmPolicy(2).build()
                )
                .setExtraObject(StringCipher.decode("", ""), true)
                .setExtraObject(StringCipher.decode("", ""), 1000)
                .setExtraObject(StringCipher.decode("", ""), 2000)
                .setExtraObject(StringCipher.decode("", ""), DownAPPConfirmPolicy.NOConfirm)
                .build()
        ).build()
    }

    override fun onSdkReady() {
        // Requests with this object as listener, so results arrive in onFeedAdLoad or onError.
        adNative.loadFeedAd(createAdSlot(), this)
    }

    override fun destroy() {
        // feedAd is nulled after destroying it, so later render callbacks find null and report
        // nothing.
        super.destroy()
        feedAd?.destroy()
        feedAd = null
    }

    override fun onError(code: Int, message: String) {
        onLoadFailedCode(code, message)
    }

    override fun onFeedAdLoad(ad: MutableList<TTFeedAd>?) {
        val ads = ad
        // A null or empty list is reported as a ServerBusyError failure.
        if (ads.isNullOrEmpty()) {
            onLoadFailed(ServerBusyError())
        } else {
            val iterator = ads.iterator()
            // Always true after the emptiness check; only the first ad is kept and any others are
            // ignored.
            if (iterator.hasNext()) {
                val firstAd = iterator.next()
                gatherInfo = GatherEntry.gather(firstAd)
                ttValues = GatherEntry.gatherTTValue(firstAd)
                feedAd = firstAd
                // The dislike dialog is tied to whichever activity is current at load time, which
                // may be null.
                feedAd?.setDislikeCallback(AdEnv.getInstance().activityProvider?.currentActivity, this)
                // Falls back to false when the ad has no mediation manager.
                val isExpress = firstAd?.mediationManager?.isExpress ?: false
                // Only express ads are rendered; the result is reported once rendering succeeds.
                if (isExpress) {
                    firstAd.setExpressRenderListener(object : MediationExpressRenderListener {
                        override fun onAdClick() {
                            feedAd?.let { loadedAd ->
                                val id =
                                    mapSdkNameToId(loadedAd.mediationManager?.showEcpm?.sdkName)
                                val slotId = loadedAd.mediationManager?.showEcpm?.slotId
                                val format = DecimalFormat(StringCipher.decode("", ""))
                                // A missing showEcpm gives 0.0; otherwise the value is multiplied
                                // by 100 before formatting, so an ecpm of 1.5 becomes 150.0.
                                val ecpm = loadedAd.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0
                                reportClick(id, slotId, format.format(ecpm * 100))
                            }
                        }

                        override fun onAdShow() {
                            feedAd?.let { loadedAd ->
                                val id =
                                    mapSdkNameToId(loadedAd.mediationManager?.showEcpm?.sdkName)
                                val slotId = loadedAd.mediationManager?.showEcpm?.slotId
                                val format = DecimalFormat(StringCipher.decode("", ""))
                                val ecpm = loadedAd.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0
                                reportShow(id, slotId, format.format(ecpm * 100))
                            }
                            // Runs even when feedAd has been cleared, in which case null is
                            // passed.
                            logEcpmInfo(feedAd?.mediationManager?.showEcpm)
                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            // A render failure counts as a load failure, carrying the SDK's code
                            // and message.
                            onLoadFailedCode(code, msg)
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                            // The maps captured at load are passed on, with null as the third
                            // argument.
                            onMediationResult(ttValues, gatherInfo, null, feedAd?.mediationManager)
                        }
                    })
                    firstAd.render()
                }
            }
        }
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        // Picking any dislike option closes the ad.
        onClosed()
    }

    override fun onCancel() {

    }

    override fun onShow() {

    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
        val adView = feedAd?.adView
        // Without a loaded ad view, showing fails with ServerBusyError instead of adding anything.
        if (adView == null) {
            onAdError(ServerBusyError())
            return
        }
        // An Android view may have only one parent, so it is detached from any earlier container
        // before being added here.
        if (adView?.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        parentView.addView(adView)
    }
}
