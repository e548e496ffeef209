/*
 * Adapts a native ad to the ad-slot interface. The `ATNative` loader and the `ATNativeAdView`
 * container are both created lazily, and the loader gets size extras taken from the slot.
 * `markShown` registers the source-status listener and requests an ad. `onNativeAdLoaded` takes
 * the loaded `NativeAd`, hooks up its event and dislike listeners, renders it into the container
 * and reports the load. `doShow` then prepares that container and moves it into the caller's view,
 * while impression, click, close and failure callbacks feed the inherited reporting methods.
 */
package ads.adapter

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.AdTag
import strings.StringDecoder as StringCodec
import ad.gather.config.AppEnv
import ad.baidu.AdViewUtils

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.b.w.core.detail.GatherEntry

class NativeAdAdapter(adInfo: AdSlotInfo) : AbstractAdSourceReporter(adInfo), AdTag,
    ATNativeNetworkListener, ATNativeEventListener {
    /**
     * Set only in `onNativeAdLoaded`; until then it is null, so `prepare` and `destroy` are
     * skipped.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Built on first access from either rendering or showing, so the same container instance is
     * used by both.
     */
    private val adViewLazy = lazy {
        ATNativeAdView(AppEnv.getContext())
    }

    private val nativeLazy = lazy {
        ATNative(AppEnv.getContext(), adInfo.platformAdId, this).apply {
            // a width of 0 falls back to the screen width
            val adWidth = adInfo.adWidth.takeIf { it != 0 } ?: AppEnv.getScreenWidth()
            // Height is passed as given, including 0.
            val adHeight = adInfo.adHeight
            val localExtra = HashMap<String, Any>()
            localExtra[StringCodec.decode("", "")] = adWidth
            localExtra[StringCodec.decode("", "")] = adHeight
            // A zero height adds a third entry of -2 next to the raw 0. For example, a 0x0 slot
            // sends the screen width, 0 and -2.
            if (adInfo.adHeight == 0) localExtra[StringCodec.decode("", "")] = -2
            // Because this block runs on the loader's first access, the extras are always set
            // before `makeAdRequest` in `markShown`, even if `getPrice` touched the loader first.
            setLocalExtra(localExtra)
        }
    }

    private val adView: ATNativeAdView get() = adViewLazy.value

    private val atNative: ATNative get() = nativeLazy.value

    override fun markShown() {
        super.markShown()
        atNative?.setAdSourceStatusListener(sourceStatusListener)
        atNative.makeAdRequest()
    }

    override fun getPrice(): Int {
        // Calling this before `markShown` creates the loader through the lazy property but does
        // not request an ad.
        return atNative.checkAdStatus()?.atTopAdInfo.getEcpmValue().toInt()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
        // Runs on the container that `onNativeAdLoaded` already rendered into. With no loaded ad,
        // only the empty container is attached.
        nativeAd?.prepare(adView, null)
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here.
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        parentView.addView(adView, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    override fun destroy() {
        super.destroy()
        nativeAd?.destory()
    }

    override fun onAdClicked(adView: ATNativeAdView, adInfo: ATAdInfo) {
        reportLoadedAd(adInfo, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdImpressed(adView: ATNativeAdView, adInfo: ATAdInfo) {
        reportShownAd(adInfo, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdVideoEnd(adView: ATNativeAdView?) {
    }

    override fun onAdVideoProgress(adView: ATNativeAdView?, progress: Int) {
    }

    override fun onAdVideoStart(adView: ATNativeAdView?) {
    }

    override fun onNativeAdLoadFail(p0: AdError) {
        onLoadFailedCode(p0.code.toIntOrNull() ?: 0, p0.desc)
    }

    override fun onNativeAdLoaded() {
        nativeAd = atNative.getNativeAd()
        nativeAd?.setNativeEventListener(this)
        nativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            public override fun onAdCloseButtonClick(p0: ATNativeAdView?, p1: ATAdInfo?) {
                onClosed()
            }
        })
        // Rendering happens at load time into the shared container, so `doShow` only needs to
        // prepare and attach it.
        nativeAd?.renderAdContainer(adView, null)
        val atAd = atNative.checkAdStatus()?.atTopAdInfo
        // Reports the top-ranked ad together with the data gathered from the loaded ad and its
        // request ID.
        reportAdEvent(atAd, GatherEntry.gather(nativeAd), GatherEntry.getRequestId(nativeAd))
    }
}
