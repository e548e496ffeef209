/*
 * Wraps a Tencent RewardVideoAD for one slot and forwards its lifecycle to the BaseAdProvider
 * reporting methods. It also implements RewardVerifier: a callback stored through
 * setRewardVerifyCallback is fired when the SDK grants the reward. markShown starts the load,
 * onADLoad reports success along with gathered data, and doShow plays the ad in the given
 * activity.
 */
package ads

import ad.baidu.Logs
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.gather.config.AppEnv
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import strings.StringDecoder

class RewardVideoAdWrapper(adInfo: AdSlotInfo) : BaseAdProvider(adInfo), RewardVideoADListener,
    RewardVerifier {

    var rewardVideoAD: RewardVideoAD? = null
    /**
     * Fired at most once per onReward; stays null until a caller sets it, in which case the reward
     * is not signalled.
     */
    private var rewardVerifyCallback: RewardVerifyCallback? = null

    init {
        // Built with the application context rather than an activity; an activity is needed only
        // at show time.
        rewardVideoAD = RewardVideoAD(AppEnv.context, adInfo.platformAdId, this)
    }

    override fun markShown() {
        super.markShown()
        rewardVideoAD?.loadAD()
    }

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        // A later call replaces the earlier callback.
        rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun doShow(activity: Activity, parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        Logs.checkViewArgs("", "", activity, "", "", parentView)
        rewardVideoAD?.showAD(activity)
    }

    override fun destroy() {
        super.destroy()
        // Only the reference is dropped; after this, show and click callbacks skip reporting.
        rewardVideoAD = null
    }

    override fun onADLoad() {
        reportLoaded(StringDecoder.decode("", ""), GatherEntry.gather(rewardVideoAD))
    }

    override fun onVideoCached() {
    }

    override fun onADShow() {
        if (rewardVideoAD != null) reportShow()
    }

    override fun onADExpose() {
    }

    override fun onReward(map: Map<String, Any>) {
        // The reward map from the SDK is ignored; only the fact of the reward is passed on.
        rewardVerifyCallback?.onVerified()
    }

    override fun onADClick() {
        if (rewardVideoAD != null) reportClick()
    }

    override fun onVideoComplete() {
    }

    override fun onADClose() {
        onClosed()
    }

    override fun onError(error: AdError?) {
        // Errors are always reported as load failures.
        onLoadFailedCode(error?.errorCode, error?.errorMsg)
    }

}
