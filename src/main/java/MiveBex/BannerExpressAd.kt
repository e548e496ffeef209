/*
 * Loads one banner express ad through the TTAdNative SDK with mediation options, renders it, and
 * later attaches its view to a container the caller supplies. Control runs from onSdkReady, which
 * requests a load with the slot from createAdSlot, to onNativeExpressAdLoad, which keeps the first
 * ad, captures its gather maps and renders it, to onRenderSuccess, which hands the maps and
 * mediation manager to onMediationResult. Load and render failures go to onLoadFailed or
 * onLoadFailedCode. The three fields are shared state: doShow and the click and show reports need
 * a completed load, and destroy clears the ad.
 */
package MiveBex

import ad.cache.AdEventListener
import ad.cache.AdMarker
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import config.parseDoubleOrZero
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

import java.text.DecimalFormat

internal class BannerExpressAd(adInfo: AdSlotInfo) :
    AbstractMediationLoader(adInfo),
    AdMarker,
    TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.ExpressAdInteractionListener,
    TTAdDislike.DislikeInteractionCallback {

    /**
     * Set only in onNativeExpressAdLoad and cleared in destroy, so null means no load has finished
     * or the ad was destroyed.
     */
    @JvmField
    var expressAd: TTNativeExpressAd? = null
    /**
     * Captured from the loaded ad before rendering and passed to onMediationResult once rendering
     * succeeds; destroy does not clear it.
     */
    @JvmField
    var gatherInfo: Map<*, *>? = null
    @JvmField
    var gatherTtValueInfo: Map<*, *>? = null

    /**
     * With no ad view this reports ServerBusyError through onAdError and adds nothing to
     * parentView.
     */
    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        val expressAdView = expressAd?.expressAdView
        if (expressAdView == null) {
            onAdError(ServerBusyError())
            return
        }
        expressAdView?.let {
            // 如果View已经被添加过，则先Remove掉
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        // Registers the dislike callback against the activity before the view becomes visible, so
        // a dislike choice reaches onSelected.
        expressAd?.setDislikeCallback(activity, this)
        parentView.addView(expressAdView)
    }

    /**
     * One ad is requested, which matches onNativeExpressAdLoad keeping only the first item; the
     * accepted width comes from adInfo.adWidth and the height is passed as 0f.
     */
    override fun createAdSlot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setExpressViewAcceptedSize(adInfo.adWidth.toFloat(), 0f)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .setExtraObject(
                        StringCipher.decrypt("", ""),
                        true
                    )
                    .setExtraObject(
                        StringCipher.decrypt("", ""),
                        VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(
                            VideoOption.AutoPlayPolicy.ALWAYS
                        ).build()
                    )
                    .setExtraObject(
                        StringCipher.decrypt("", ""),
                        RequestParameters.Builder().downloadAppConfirmPolicy(
                            2
                        ).build()
                    )
                    .setExtraObject(StringCipher.decrypt("", ""), true)
                    .setExtraObject(
                        StringCipher.decrypt("", ""),
                        1000
                    )
                    .setExtraObject(
                        StringCipher.decrypt("", ""),
                        2000
                    )
                    .setExtraObject(
                        StringCipher.decrypt("", ""),
                        DownAPPConfirmPolicy.NOConfirm
                    )
                    .build()
            )
            .build()
    }

    override fun onSdkReady() {
        adNative.loadBannerExpressAd(createAdSlot(), this)
    }

    /**
     * After the parent cleanup the SDK ad is destroyed and the reference dropped, so a later
     * doShow reports ServerBusyError.
     */
    override fun destroy() {
        super.destroy()
        expressAd?.destroy()
        expressAd = null
    }

    /**
     * Reports the winning network's id, slot id and ecpm; a missing ecpm counts as 0.0, and a
     * value such as "1.5" becomes 150.0 before DecimalFormat formats it. Nothing is reported when
     * expressAd is null.
     */
    override fun onAdClicked(view: View, i: Int) {
        expressAd?.let {
            val mediaName =
                mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName)
            FlyweightAd.reportAdClick(
                this@BannerExpressAd,
                mediaName,
                it.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringCipher.decrypt("", ""))
                    .format((it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> parseDoubleOrZero(ecpm) } ?: 0.0) * 100)
            )
        }
    }

    override fun onAdShow(view: View, i: Int) {
        expressAd?.let {
            val mediaName =
                mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName)
            FlyweightAd.reportAdShow(
                this@BannerExpressAd,
                mediaName,
                it.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringCipher.decrypt("", ""))
                    .format((it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> parseDoubleOrZero(ecpm) } ?: 0.0) * 100)
            )
        }
        // Runs even when expressAd is null, in which case null is logged.
        logEcpmInfo(expressAd?.mediationManager?.showEcpm)
    }

    override fun onCancel() {
    }

    override fun onError(p0: Int, p1: String) {
        onLoadFailedCode(p0, p1)
    }

    /**
     * A null or empty list fails the load; otherwise break limits handling to the first ad, and
     * the listener is set before render so render callbacks reach this object.
     */
    override fun onNativeExpressAdLoad(p0: MutableList<TTNativeExpressAd>?) {
        if (p0.isNullOrEmpty()) {
            onLoadFailed(ServerBusyError())
        } else {
            for (item in p0) {
                gatherInfo = GatherEntry.gather(item)
                gatherTtValueInfo = GatherEntry.gatherTTValue(item)
                expressAd = item
                item.setExpressInteractionListener(this)
                item.render()
                break
            }
        }
    }

    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
        // The code is the third argument and the message the second.
        onLoadFailedCode(p2, p1)
    }

    /**
     * A load counts as successful only here, after rendering; the third argument is always null.
     */
    override fun onRenderSuccess(view: View, v: Float, v1: Float) {
        onMediationResult(
            gatherTtValueInfo,
            gatherInfo,
            null,
            expressAd?.mediationManager
        )
    }

    /**
     * Any dislike selection closes the ad, whatever the arguments.
     */
    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
        onClosed()
    }

    override fun onShow() {
    }
}
