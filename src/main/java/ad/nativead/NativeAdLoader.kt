/*
 * Loads one native feed ad through the ATNative SDK and gives it, wrapped in a NativeAdBinding, to
 * the render callback for the first entry of adPositionList. loadAd starts the request, and the
 * SDK answers on this object, because it is registered as the network listener. When a load
 * succeeds, the ad is stored, given event and dislike listeners, and rendered into the one shared
 * adView. Impression and click events then set tracking info on the binding before passing it to
 * the event listener, and destroy releases the stored ad.
 */
package ad.nativead

import strings.StringDecoder as StringCodec
import ad.gather.config.AppEnv
import logging.Logger as AdLogger
import ads.adapter.getAdSlotId
import ads.adapter.getNetworkName
import ads.text.AdLoader
import ads.text.ExpressFeedListener
import ads.text.ExpressFeedPositionListener
import ads.text.PlatformAdInfo
import app.ads.platform.AdPlatformRegistry
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

class NativeAdLoader(
    private val adPositionList: List<Int>,
    val onOtherAdRenderCallback: ExpressFeedPositionListener,
    private val onOtherAdEventListener: ExpressFeedListener
) : AdLoader, ATNativeNetworkListener {

    /**
     * Set only in onNativeAdLoaded, so it stays null until a load succeeds, and destroy does
     * nothing before that.
     */
    private var nativeAd: NativeAd? = null

    private val placementId: String = ""

    /**
     * Created on first access, so every load of this loader reuses one view.
     */
    private val adViewLazy = lazy { ATNativeAdView(AppEnv.context) }
    /**
     * Built lazily on the first loadAd call. The first local extra is the screen width minus 28
     * dp, converted to pixels.
     */
    private val atNative: ATNative by lazy {
        ATNative(AppEnv.context, placementId, this).apply {
            setLocalExtra(

                hashMapOf<String, Any>(
                    StringCodec.decode("", "") to AppEnv.screenWidth - AppEnv.dpToPx(28f),
                    StringCodec.decode("", "") to 0,
                    StringCodec.decode("", "") to -2
                )

            )

        }
    }

    val adView: ATNativeAdView
        get() = adViewLazy.value

    override fun destroy() {
        nativeAd?.destory()
    }

    override fun loadAd() {
        // Each call issues a new request on the same ATNative instance, and the result arrives
        // later through the listener methods below.
        atNative.makeAdRequest()
    }


    /**
     * A failure is only logged, so neither feed listener hears of it and no render callback
     * follows.
     */
    override fun onNativeAdLoadFail(adError: AdError) {
        AdLogger.log(StringCodec.decode("", "") + adError)
    }


    override fun onNativeAdLoaded() {
        nativeAd = atNative.nativeAd

        val feed = NativeAdBinding(nativeAd = nativeAd, adView = adView)

        nativeAd?.let {
            it.setNativeEventListener(EventListener(feed))
        }
        nativeAd?.let {
            it.setDislikeCallbackListener(DislikeListener())
        }
        // The ad is rendered before prepare is called, and both calls use the same view that the
        // binding holds.
        nativeAd?.renderAdContainer(adView, null)
        nativeAd?.prepare(adView, null)

        // Only index 0 is read, so an empty adPositionList makes this throw
        // IndexOutOfBoundsException.
        onOtherAdRenderCallback.onAdRender(adPositionList[0], feed)


    }

    /**
     * Compares the name with each decoded name in turn, and the first match wins. An unmatched
     * name, or a registry lookup that returns null, yields 0.
     */
    fun resolveNetworkId(networkName: String): Int {
        return when (networkName) {
            StringCodec.decode("", "") -> AdPlatformRegistry.Holder.platform(1)?.platformId
                ?: 0

            StringCodec.decode("", "") -> AdPlatformRegistry.Holder.platform(7)?.platformId
                ?: 0

            StringCodec.decode("", "") -> AdPlatformRegistry.Holder.platform(5)?.platformId
                ?: 0

            StringCodec.decode("", "") -> AdPlatformRegistry.Holder.platform(2)?.platformId
                ?: 0

            StringCodec.decode("", "") -> AdPlatformRegistry.Holder.platform(3)?.platformId
                ?: 0

            StringCodec.decode("", "") -> AdPlatformRegistry.Holder.platform(6)?.platformId
                ?: 0

            else -> 0
        }
    }

    /**
     * One instance serves one binding. Being inner, it can call the outer resolveNetworkId.
     */
    inner class EventListener(val expressFeed: NativeAdBinding) : ATNativeEventListener {
        override fun onAdImpressed(view: ATNativeAdView?, entity: ATAdInfo) {
            AdLogger.log(StringCodec.decode("", ""))
            AdLogger.log(StringCodec.decode("", "") + entity.ecpm)

            // For networkFirmId 46, the slot id comes from a name stored in extInfoMap. toString
            // turns a missing entry into the text "null" before the lookup.
            val slotId = if (entity.networkFirmId == 46) {
                entity.extInfoMap[StringCodec.decode("", "")]
                    .toString()
                    .let { resolveNetworkId(it) }
            } else {
                getAdSlotId(entity)
            }
            // This local shadows the loader's placementId. For firm 46 it is read from extInfoMap,
            // otherwise it is the network placement id from the ad info.
            val placementId = if (entity.networkFirmId == 46) {
                entity.extInfoMap[StringCodec.decode("", "")].toString()
            } else {
                entity.networkPlacementId
            }
            val name = getNetworkName(entity)

            // The !! throws NullPointerException when the registry has no platform for 1002.
            expressFeed.setTrackInfo(
                PlatformAdInfo(
                    slotId,
                    name,
                    placementId,
                    waterFallId = AdPlatformRegistry.Holder.platform(1002)?.platformId!!,
                    waterFallAdId = "",
                    0
                )
            )
            // Tracking info is set before this call, so the listener receives a binding that
            // already carries it.
            onOtherAdEventListener.onImpression(expressFeed)

        }

        override fun onAdClicked(view: ATNativeAdView?, entity: ATAdInfo) {
            AdLogger.log(StringCodec.decode("", ""))

            // Same derivation as in onAdImpressed, so impressions and clicks report matching
            // tracking info.
            val slotId = if (entity.networkFirmId == 46) {
                entity.extInfoMap[StringCodec.decode("", "")]
                    .toString()
                    .let { resolveNetworkId(it) }
            } else {
                getAdSlotId(entity)
            }
            val placementId = if (entity.networkFirmId == 46) {
                entity.extInfoMap[StringCodec.decode("", "")].toString()
            } else {
                entity.networkPlacementId
            }
            val name = getNetworkName(entity)

            expressFeed.setTrackInfo(
                PlatformAdInfo(
                    slotId,
                    name,
                    placementId,
                    waterFallId = AdPlatformRegistry.Holder.platform(1002)?.platformId!!,
                    waterFallAdId = "",
                    0
                )
            )

            onOtherAdEventListener.onClick(expressFeed)
        }

        override fun onAdVideoStart(p0: ATNativeAdView?) {
            AdLogger.log(StringCodec.decode("", ""))
        }

        override fun onAdVideoEnd(p0: ATNativeAdView?) {
            AdLogger.log(StringCodec.decode("", ""))
        }

        /**
         * Progress updates are received and discarded.
         */
        override fun onAdVideoProgress(p0: ATNativeAdView?, progress: Int) {
        }
    }

    /**
     * Nested, not inner, so it holds no reference to the loader.
     */
    class DislikeListener : ATNativeDislikeListener() {
        override fun onAdCloseButtonClick(p0: ATNativeAdView?, p1: ATAdInfo?) {
            // 忽略关闭按钮点击

        }

    }

}
