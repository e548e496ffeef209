/*
 * Adapts a Baidu rewarded video to the adapter base: markShown starts the SDK load, doShow plays
 * the video, and the SDK sends load, show, click, reward and close events back to this object. The
 * object was passed to the SDK as its listener at construction. Prices come from the eCPM level
 * scaled by 100 and go to FlyweightAd. Reward confirmation is forwarded to the
 * RewardVerifyCallback that was set most recently.
 */
package ad.baidu

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.gather.config.AppEnv
import android.app.Activity
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.RewardVideoAd
import strings.StringDecoder

class BaiduRewardVideoAdapter(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo), RewardVerifier,
    RewardVideoAd.RewardVideoAdListener {
    /**
     * Holds only the most recent callback. It stays null until setRewardVerifyCallback is called,
     * and until then verified rewards notify no one.
     */
    private var rewardVerifyCallback: RewardVerifyCallback? = null
    private val rewardVideoAd: RewardVideoAd by lazy {
        RewardVideoAd(
            AppEnv.context,
            adInfo.platformAdId,
            this
        )
    }

    override fun markShown() {
        super.markShown()
        rewardVideoAd.load()
    }

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        rewardVerifyCallback = callback
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        rewardVideoAd.show()
    }

    override fun onAdShow() {
        val price = if (rewardVideoAd.eCPMLevel.isNullOrEmpty()) StringDecoder.decode("", "") else ((rewardVideoAd.eCPMLevel?.toFloat() ?: 0f) * 100).toString()
        FlyweightAd.reportShow(this, price)
    }

    override fun onRewardVerify(rewardVerify: Boolean) {
        // A false verification notifies nobody, so only a confirmed reward triggers onVerified.
        if (rewardVerify) {
            rewardVerifyCallback?.onVerified()
        }
    }

    override fun onAdLoaded() {
        val price = rewardVideoAd.eCPMLevel?.takeIf { it.isNotEmpty() }?.toFloat() ?: 0f
        FlyweightAd.reportLoad(this, (price * 100).toString())
    }

    override fun onAdClick() {
        val price = if (rewardVideoAd.eCPMLevel.isNullOrEmpty()) StringDecoder.decode("", "") else ((rewardVideoAd.eCPMLevel?.toFloat() ?: 0f) * 100).toString()
        FlyweightAd.reportClick(this, price)
    }

    override fun onAdFailed(message: String?) {
        // This SDK failure callback carries no code, so -1 is passed in its place.
        onLoadFailedCode(-1, reason = message)
    }

    override fun onAdClose(playScale: Float) {
        onClosed()
    }

    override fun onAdSkip(playScale: Float) {

    }

    override fun playCompletion() {

    }

    override fun onVideoDownloadSuccess() {

    }

    override fun onVideoDownloadFailed() {

    }
}
