/*
 * Loads express feed ads through the ad SDK and passes their render, show and click events to the
 * caller. loadAd builds an AdSlot sized to the screen width and sends the request with this object
 * as the FeedAdListener. onFeedAdLoad keeps each returned ad in adList, pairs it with the matching
 * entry of adPositions through a FeedRenderListener, and starts rendering. Each listener wraps its
 * ad once in NativeFeedAd, so renderCallback and eventListener always receive the same wrapper for
 * that ad. destroy releases every ad collected so far.
 */
package LorbeDex

import ads.text.AdLoader
import ads.text.ExpressFeedListener
import ads.text.ExpressFeedPositionListener
import android.view.View
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import ad.gather.config.AppEnv
import logging.DebugLog
import strings.StringDecoder as Decoder

class FeedAdLoader(
    val adPositions: List<Int>,
    val renderCallback: ExpressFeedPositionListener,
    val eventListener: ExpressFeedListener
) : AdLoader, TTAdNative.FeedAdListener {
    private val codeId: String = ""
    /**
     * Collects ads across every load so that destroy can release them all; nothing here ever
     * removes entries.
     */
    private val adList: MutableList<TTFeedAd> by lazy { mutableListOf() }
    /**
     * Built on first use with whatever activity is current at that moment; later activity changes
     * do not reach it.
     */
    private val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager()
            .createAdNative(AppEnv.clusterConfigOrDefault.activityProvider?.currentActivity)
    }

    override fun destroy() {
        adList.forEach { it.destroy() }
    }

    override fun loadAd() {
        // Accepted width in dp: screen width minus a 28dp margin
        val adW = AppEnv.run {
            pxToDp(screenWidth - dpToPx(28f))
        }
        // Only the width is constrained, since the height is passed as 0f, and setAdCount(1) asks
        // for a single ad per request.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(adW, 0f)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .setExtraObject(
                        Decoder.decode("", ""),
                        VideoOption.Builder().setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build()
                    )
                    .setExtraObject(
                        Decoder.decode("", ""),
                        RequestParameters.Builder().downloadAppConfirmPolicy(
                            2
                        )
                            .build()
                    )
                    .setExtraObject(
                        Decoder.decode("", ""),
                        true
                    )
                    .setExtraObject(
                        Decoder.decode("", ""),
                        1000
                    )
                    .setExtraObject(
                        Decoder.decode("", ""),
                        2000
                    )
                    .setExtraObject(
                        Decoder.decode("", ""),
                        DownAPPConfirmPolicy.NOConfirm
                    )
                    .build()
            )
            .build()
        // The result comes back later through onFeedAdLoad or onError on this object.
        adNative.loadFeedAd(adSlot, this)
    }

    /**
     * Only logs the error code; neither renderCallback nor eventListener is told that the load
     * failed.
     */
    override fun onError(code: Int, message: String) {
        DebugLog.log(
            Decoder.decode(
                "",
                ""
            ) + code
        )
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        DebugLog.log(Decoder.decode("", "") + ads)
        if (ads != null) {
            adList.addAll(ads)
        }
        // Precondition: adPositions needs at least as many entries as ads returned, because ad i
        // takes adPositions[i]; for example, positions [3, 8] with one ad gives that ad position
        // 3.
        ads?.forEachIndexed { index, it ->
            it.setExpressRenderListener(FeedRenderListener(adPositions[index], it))
            // The listener is attached before render so that the render result reaches it.
            it.render()
        }
    }

    /**
     * Declared inner so it can reach the loader's renderCallback and eventListener.
     */
    inner class FeedRenderListener(
        private val feedPosition: Int,
        private val ad: TTFeedAd
    ) : MediationExpressRenderListener {
        /**
         * Created once per ad, so every click, show and render callback hands out the same
         * NativeFeedAd instance.
         */
        private val adWrapper = NativeFeedAd(ad)

        override fun onAdClick() {
            DebugLog.log(
                Decoder.decode(
                    "",
                    ""
                ) + feedPosition
            )
            eventListener.onClick(adWrapper)
        }

        override fun onAdShow() {
            DebugLog.log(
                Decoder.decode(
                    "",
                    ""
                ) + feedPosition
            )
            // Safe calls make this log null when the ad has no mediation manager or no show data.
            DebugLog.log(
                Decoder.decode(
                    "",
                    ""
                ) + ad.mediationManager?.showEcpm?.ecpm
            )
            eventListener.onShow(adWrapper)
        }

        /**
         * Only logs; renderCallback is not called, so no ad is delivered for this position.
         */
        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            DebugLog.log(
                Decoder.decode(
                    "",
                    ""
                ) + feedPosition
            )
        }

        override fun onRenderSuccess(pView: View, width: Float, height: Float, isExpress: Boolean) {
            DebugLog.log(
                Decoder.decode(
                    "",
                    ""
                ) + feedPosition
            )
            // The caller gets the slot position and the wrapper, whose getView returns the
            // rendered ad view.
            renderCallback.onRender(
                feedPosition, adWrapper
            )
        }
    }
}
