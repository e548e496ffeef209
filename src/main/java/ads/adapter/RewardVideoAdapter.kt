/*
 * Wraps one AnyThink rewarded-video ad for the shared ad-source reporting base. The SDK ad is
 * built when this object is constructed, and it starts loading when markShown runs. The SDK's
 * callbacks into this listener become the base class's report, close and failure calls. A reward
 * callback that was set beforehand is told when the reward is granted.
 */
package ads.adapter

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.gather.config.AppEnv
import strings.StringDecoder
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.b.w.core.detail.GatherEntry
import org.json.JSONObject

class RewardVideoAdapter(
    adInfo: AdSlotInfo
) :
    AbstractAdSourceReporter(adInfo),
    ATRewardVideoListener,
    RewardVerifier {

    /**
     * Set to null by destroy. Every later use goes through ?., so after destroy those calls do
     * nothing.
     */
    private var rewardVideoAd: ATRewardVideoAd? = null
    var rewardCallback: RewardVerifyCallback? = null

    // Extra data describing this request, passed to the ad SDK as a string
    private val extraJson: JSONObject by lazy {
        JSONObject().apply {
            put(StringDecoder.decode("", ""), AppEnv.context.packageName)
            put(StringDecoder.decode("", ""), uniqueId)
            put(StringDecoder.decode("", ""), adInfo.platformAdId)
            put(StringDecoder.decode("", ""), AppEnv.clusterConfigOrDefault.clusterConfig.adsProviderId)
        }
    }

    /**
     * This map is read in init, so both it and extraJson are built during construction. The whole
     * JSON object is passed as one string value.
     */
    private val localExtra: Map<String, Any> by lazy {
        mutableMapOf<String, Any>().apply {
            put(StringDecoder.decode("", ""), extraJson.toString())
        }
    }

    init {
        val activity: Context =
            AppEnv.clusterConfigOrDefault.activityProvider?.currentActivity ?: AppEnv.context
        rewardVideoAd = ATRewardVideoAd(activity, adInfo.platformAdId).apply {
            setAdListener(this@RewardVideoAdapter)
            setLocalExtra(localExtra)
        }
    }

    override fun markShown() {
        super.markShown()
        // The status listener is attached before load is called.
        rewardVideoAd?.setAdSourceStatusListener(sourceStatusListener)
        rewardVideoAd?.load()
    }

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        rewardCallback = onRewardVerifyCallback
    }

    override fun getPrice(): Int {
        // Uses the eCPM of the top ready ad, converted with toInt, so a fractional value such as
        // 12.9 becomes 12.
        return getEcpmValue(rewardVideoAd?.checkAdStatus()?.atTopAdInfo).toInt()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // Only the activity is used; parentView and the callback are ignored for this format.
        rewardVideoAd?.show(activity)
    }

    override fun destroy() {
        super.destroy()
        rewardVideoAd = null
    }

    override fun onReward(atAdInfo: ATAdInfo) {
        // Does nothing if no callback was set before the reward arrives.
        rewardCallback?.onVerified()
    }

    override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo) {
        onClosed()
    }

    override fun onRewardedVideoAdFailed(adError: AdError) {
        // An SDK error code that is not numeric, such as "abc", is reported as 0.
        onLoadFailedCode(adError.code.toIntOrNull() ?: 0, adError.desc)
    }

    override fun onRewardedVideoAdLoaded() {
        val topAdInfo = rewardVideoAd?.checkAdStatus()?.atTopAdInfo
        // Reports the top ready ad together with the data gathered from the SDK ad and that ad's
        // request id.
        reportAdEvent(topAdInfo, GatherEntry.gather(rewardVideoAd), GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo) {
        // Clicks are passed to reportLoadedAd with the request id of the SDK ad.
        reportLoadedAd(atAdInfo, GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo) {

    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError, atAdInfo: ATAdInfo) {
        onShowFailedCode(adError.code.toIntOrNull() ?: 0, adError.desc)
    }

    override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {
        reportShownAd(atAdInfo, GatherEntry.getRequestId(rewardVideoAd))
    }

}
