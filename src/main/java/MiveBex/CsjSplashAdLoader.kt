/*
 * Loads a splash ad through the CSJ TTAdNative API and exposes it through SplashAdAdapter.
 * onSdkReady builds a slot with createAdSlot and requests an ad, and this object receives the load
 * and render callbacks. The first loaded ad is kept in splashAd and its mediation data goes to
 * onMediationResult. doShow puts the ad's view into the caller's container and registers this
 * object for show, click and close events, which report the ecpm-based values. splashAd and
 * splashView are shared by these callbacks and destroy.
 */
package MiveBex

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.SplashAdAdapter
import adcore.reportAdClick
import adcore.reportAdShow
import strings.StringDecoder as StringCodec
import ad.gather.config.AppEnv
import common.parseDoubleOrZero
import logging.Logger
import monitor.AdException

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

/**
 * 穿山甲开屏广告加载器
 *
 * 使用 CSJSplashAd 封装广告逻辑，对外提供统一的 SplashAdAdapter 接口。
 */
class CsjSplashAdLoader(adInfo: AdSlotInfo) :
    AbstractMediationLoader(adInfo),
    SplashAdAdapter,
    TTAdNative.CSJSplashAdListener,
    CSJSplashAd.SplashAdListener {

    /**
     * Current ad, null until the first load succeeds and again after destroy; whether it is null
     * decides if a load callback reports a result or replaces the ad.
     */
    @JvmField
    var splashAd: CSJSplashAd? = null
    /**
     * View of an earlier ad, saved when a newer load replaces it, so doShow can detach it from its
     * parent.
     */
    @JvmField
    var splashView: View? = null

    /**
     * Works only after a successful load; with splashAd null, only AdException.record runs and no
     * view is added.
     */
    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdException.record(
            "",
            "",
            activity,
            "",
            "",
            parentView
        )
        splashAd?.setSplashAdListener(this)
        (splashView?.parent as ViewGroup?)?.removeView(splashView)
        // This local is the current ad's view and hides the splashView field, which was already
        // detached on the line above.
        val splashView = splashAd?.splashView
        val parent: ViewParent? = splashAd?.splashView?.parent
        // The view is moved only when it is not already in parentView. It is taken out of any
        // other ViewGroup first, because Android's addView rejects a child that still has a
        // parent.
        if (parent != parentView && splashView != null) {
            if (parent is ViewGroup) parent.removeView(splashView)
            parentView.addView(splashView)
        }
    }

    override fun createAdSlot(): AdSlot {
        // A zero size falls back to the screen size. For example, adWidth 0 and adHeight 800
        // request screen width by 800.
        val width = adInfo.adWidth.let { if (it == 0) AppEnv.getScreenWidth() else it }
        val height = adInfo.adHeight.let { if (it == 0) AppEnv.getScreenHeight() else it }
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject(StringCodec.decode("", ""), true)
                    .setBidNotify(true)
                    .build()
            )
            .build()
    }

    override fun onSdkReady() {
        // The third argument is the load timeout in milliseconds.
        adNative.loadSplashAd(createAdSlot(), this, 30000)
    }

    override fun destroy() {
        super.destroy()
        splashAd?.mediationManager?.destroy()
        // Clearing the field makes the next load success count as a first load.
        splashAd = null
    }

    // --- CSJSplashAdListener ---

    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        // A failure is reported only while no ad is held; once an ad is loaded, later load
        // failures are ignored.
        if (splashAd == null) {
            onAdFailed(csjAdError.code, csjAdError.msg)
        }
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, csjAdError: CSJAdError) {
        onAdFailed(csjAdError.code, csjAdError.msg)
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        if (splashAd == null) {
            splashAd = ad
            onMediationResult(
                GatherEntry.gatherTTValue(ad),
                GatherEntry.gather(ad),
                null,
                splashAd?.mediationManager
            )
        } else {
            // 已有广告时保留其视图，释放旧广告后换成新广告
            splashView = splashAd?.splashView
            splashAd?.mediationManager?.destroy()
            // The replacing ad is not passed to onMediationResult.
            splashAd = ad
        }
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        Logger.AdLogger
            .tag(StringCodec.decode("", ""))
            .log(this.toString() + StringCodec.decode("", ""))
    }

    // --- CSJSplashAd.SplashAdListener ---

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        Log.d(
            StringCodec.decode("", ""),
            StringCodec.decode("", "") +
                ad?.mediationManager?.showEcpm?.ecpm
        )
        splashAd?.let { s ->
            val sdkId = mapSdkNameToId(s.mediationManager?.showEcpm?.sdkName)
            val slotId = s.mediationManager?.showEcpm?.slotId
            val formatter = DecimalFormat(StringCodec.decode("", ""))
            // A missing ecpm counts as 0.0. The value is multiplied by 100 before formatting, so
            // "12.5" becomes 1250.0.
            val ecpm = s.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0
            reportAdShow(sdkId, slotId, formatter.format(ecpm * 100))
        }
        logEcpmInfo(ad?.mediationManager?.showEcpm)
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        splashAd?.let { s ->
            val sdkId = mapSdkNameToId(s.mediationManager?.showEcpm?.sdkName)
            val slotId = s.mediationManager?.showEcpm?.slotId
            val formatter = DecimalFormat(StringCodec.decode("", ""))
            val ecpm = s.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0
            reportAdClick(sdkId, slotId, formatter.format(ecpm * 100))
        }
        // Requests a new ad; its success reaches the else branch of onSplashLoadSuccess and
        // replaces splashAd.
        onSdkReady() // Refresh
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        // Closing is passed on to onClosed; splashAd is kept until destroy.
        onClosed()
    }
}
