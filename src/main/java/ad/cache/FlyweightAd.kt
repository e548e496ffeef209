package ad.cache

import ad.gather.config.AppEnv
import ad.parser.AdConfig
import ads.error.ApiError
import ads.error.UnauthorizedError
import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import java.util.UUID
import logging.Logger

/**
 * Base of the network adapters: one ad of one network for one slot. [markShown] starts its load, the adapter reports
 * the outcome (reportLoaded/onLoadSuccess or onLoadFailed...), and the load callbacks added by the cache hear it;
 * [show] hands the ad to an activity and the adapter's show, click, error and close reports reach the caller's
 * listener (the close as its onAdReport) and the app's track listener, each under the report the listener names it by.
 */
abstract class FlyweightAd(val adInfo: AdSlotInfo) : FlyweightAd2 {

    override val timestamp: Long = SystemClock.elapsedRealtime()

    @AdType
    override var adType: Int = AdType.EMPTY
        protected set

    /** Progress of this ad: 0 new, 1 loading, 2 loaded, 3 show asked, 4 on screen, 5 closed. */
    var state: Int = 0
    var status: Int
        get() = state
        set(value) { state = value }

    val uniqueId: String = UUID.randomUUID().toString()
    val adSlotInfo: AdSlotInfo get() = adInfo
    fun adSlotInfo(): AdSlotInfo = adInfo
    val customModelConfig: String? get() = adInfo.configJson

    /** The strategy's entry for this ad id (its configured price), or one made of what the slot info holds. */
    val adInfoRef: AdConfig by lazy {
        adInfo.adConfig ?: AdConfig(
            adInfo.platformInfo?.platformId ?: 0, adInfo.platformAdId ?: "", adInfo.modelId?.toString() ?: "", 0, 1
        )
    }

    /** The activity the ad was shown in. */
    class ActivityRef {
        var activity: Activity? = null
    }

    @get:JvmName("activityTrackerRef")
    val activityTracker = ActivityRef()
    @get:JvmName("lifecycleTrackerRef")
    val lifecycleTracker: ActivityRef get() = activityTracker
    fun getLifecycleTracker(): ActivityRef = activityTracker

    private val loadCallbacks = mutableListOf<AdCallback>()
    private var showListener: AdEventListener? = null
    private var loadedPrice: Int? = null
    private var loadedAt = 0L
    private var shownAt = 0L
    private var waterfallPlatformId = 0
    private var waterfallId = ""
    private var requestId = ""

    /** The price of the loaded ad: the one its network reported, else the strategy's price for this ad id. */
    open fun getPrice(): Int = loadedPrice?.takeIf { it > 0 } ?: adInfoRef.price

    internal fun addLoadCallback(callback: AdCallback) {
        synchronized(loadCallbacks) { loadCallbacks.add(callback) }
    }

    private fun takeCallbacks(): List<AdCallback> = synchronized(loadCallbacks) {
        loadCallbacks.toList().also { loadCallbacks.clear() }
    }

    /** Starts the load; the track listener hears the request as its reportClick. */
    override fun markShown() {
        adType = AdType.BUSY
        state = 1
        AppEnv.getClusterConfigOrDefault().trackListener?.reportClick(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, platformId, adId, waterfallPlatformId, waterfallId, getPrice()
        )
        doLoad()
    }

    open fun doLoad() {}

    override fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        showListener = flyweightShowCallback
        activityTracker.activity = activity
        adType = AdType.USED
        state = 3
        shownAt = SystemClock.elapsedRealtime()
        AppEnv.getClusterConfigOrDefault().trackListener?.onShowAd(adInfo.slotId, adInfo.modelId ?: 0, activity)
        doShow(activity, parentView, flyweightShowCallback)
    }

    abstract fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?)

    override fun destroy() {
        showListener = null
        activityTracker.activity = null
    }

    open fun close() {}
    open fun onActivityResume() {}
    open fun onActivityDestroy() {
        activityTracker.activity = null
    }

    // ---- load outcome

    /** A load that succeeded, with the network's slot id, placement id, price (ecpm text) and request id (reportContent). */
    open fun onLoadSuccess(slotId: Int, placementId: String?, ecpm: String?, contentMap: Map<*, *>?, requestId: String?) {
        waterfallPlatformId = slotId
        waterfallId = placementId ?: ""
        this.requestId = requestId ?: ""
        loadedPrice = ecpm?.toDoubleOrNull()?.toInt()
        loadedAt = SystemClock.elapsedRealtime()
        adType = AdType.READY
        state = 2
        AppEnv.getClusterConfigOrDefault().trackListener?.reportContent(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, platformId, adId, waterfallPlatformId, waterfallId,
            getPrice(), 1, loadedAt - timestamp, contentMap, this.requestId
        )
        takeCallbacks().forEach { it.onComplete() }
    }

    /** A load that succeeded on this ad's own network; [ecpm] is its price when the network gives one. */
    fun reportLoaded(ecpm: String? = null, contentMap: Map<*, *>? = null) =
        onLoadSuccess(platformId, adId, ecpm, contentMap, null)
    fun onADLoaded(ecpm: String? = null, contentMap: Map<*, *>? = null) = reportLoaded(ecpm, contentMap)
    fun reportLoad(ecpm: String? = null, contentMap: Map<*, *>? = null) = reportLoaded(ecpm, contentMap)
    fun reportAdLoad(ecpm: String? = null, contentMap: Map<*, *>? = null) = reportLoaded(ecpm, contentMap)

    open fun onLoadFailed(adError: ApiError) {
        adType = if (adError is UnauthorizedError) AdType.UNAUTHORIZED else AdType.NO_FILL
        state = 0
        Logger.w(adInfo.platformAdId, adError)
        AppEnv.getClusterConfigOrDefault().trackListener?.reportResult(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, platformId, adId, waterfallPlatformId, waterfallId,
            getPrice(), 0, SystemClock.elapsedRealtime() - timestamp
        )
        takeCallbacks().forEach { it.onFailure(adError) }
    }

    fun onLoadFailedCode(code: Int?, reason: String?) = onLoadFailed(ApiError(code ?: 0, reason))
    fun onAdFailed(adError: ApiError) = onLoadFailed(adError)
    fun onAdFailed(code: Int?, reason: String?) = onLoadFailedCode(code, reason)
    fun onError(adError: ApiError) = onLoadFailed(adError)

    // ---- show outcome

    /** The ad is on screen; [slotId], [placementId] and [ecpm] name what the network showed, when it says. */
    open fun onShown(slotId: Int, placementId: String?, ecpm: String?, requestId: String?) {
        if (slotId != 0) waterfallPlatformId = slotId
        if (!placementId.isNullOrEmpty()) waterfallId = placementId
        ecpm?.toDoubleOrNull()?.toInt()?.takeIf { it > 0 }?.let { loadedPrice = it }
        if (!requestId.isNullOrEmpty()) this.requestId = requestId
        state = 4
        val now = SystemClock.elapsedRealtime()
        AppEnv.getClusterConfigOrDefault().trackListener?.reportShowResult(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, platformId, adId, waterfallPlatformId, waterfallId,
            getPrice(), 1, now - timestamp, now - loadedAt, activityTracker.activity, this.requestId
        )
        showListener?.onAdShow()
    }

    fun reportShow() = onShown(0, null, null, null)
    fun reportShow(ecpm: String?) = onShown(0, null, ecpm, null)
    fun reportShow(sdkId: Int, slotId: String?, ecpm: String?) = onShown(sdkId, slotId, ecpm, null)
    fun reportAdShow(sdkId: Int = 0, slotId: String? = null, ecpm: String? = null) = onShown(sdkId, slotId, ecpm, null)
    fun reportExposure(ecpm: String? = null) = onShown(0, null, ecpm, null)
    fun logShow(sdkId: Int, slotId: String?, ecpm: String?) = onShown(sdkId, slotId, ecpm, null)
    fun rdReport() = onShown(0, null, null, null)

    /** A click (the track listener's reportLoadResult); the network's slot, placement and price when it says. */
    open fun reportWin(slotId: Int, placementId: String?, ecpm: String?, requestId: String?) {
        if (slotId != 0) waterfallPlatformId = slotId
        if (!placementId.isNullOrEmpty()) waterfallId = placementId
        AppEnv.getClusterConfigOrDefault().trackListener?.reportLoadResult(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, platformId, adId, waterfallPlatformId, waterfallId,
            getPrice(), SystemClock.elapsedRealtime() - timestamp, this.requestId
        )
        showListener?.onAdClick()
    }

    fun reportClick() = reportWin(0, null, null, null)
    fun reportClick(ecpm: String?) = reportWin(0, null, ecpm, null)
    fun reportClick(sdkId: Int, slotId: String?, ecpm: String?) = reportWin(sdkId, slotId, ecpm, null)
    fun reportAdClick(sdkId: Int = 0, slotId: String? = null, ecpm: String? = null) = reportWin(sdkId, slotId, ecpm, null)
    fun logClick(sdkId: Int, slotId: String?, ecpm: String?) = reportWin(sdkId, slotId, ecpm, null)
    fun rdClicked() = reportWin(0, null, null, null)

    /** The show failed. */
    fun onShowFailedCode(code: Int?, reason: String?) {
        AppEnv.getClusterConfigOrDefault().trackListener?.reportShowResult(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, platformId, adId, waterfallPlatformId, waterfallId,
            getPrice(), 0, SystemClock.elapsedRealtime() - timestamp, 0, activityTracker.activity, requestId
        )
        showListener?.onAdError(ApiError(code ?: 0, reason))
    }

    fun onAdError(adError: ApiError) {
        showListener?.onAdError(adError)
    }

    /** The ad was closed (once): the track listener's reportBidResult, then the caller's onAdReport with the time shown. */
    fun onClosed() {
        if (state == 5) return
        state = 5
        Logger.d(adInfo.platformAdId, state)
        val now = SystemClock.elapsedRealtime()
        AppEnv.getClusterConfigOrDefault().trackListener?.reportBidResult(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, platformId, adId, waterfallPlatformId, waterfallId,
            getPrice(), now - timestamp, requestId
        )
        showListener?.onAdReport(
            uniqueId, adInfo.slotId, platformId, adId, getPrice().toLong(), now - shownAt, requestId
        )
    }

    /** An error of one network inside a mediation, for the track listener. */
    fun reportPlatformError(networkId: Int, placementId: String?, price: Int, code0: Int, code1: Int, message: String?) {
        AppEnv.getClusterConfigOrDefault().trackListener?.reportError(
            uniqueId, adInfo.slotId, adInfo.modelId ?: 0, networkId, placementId ?: "", price, code0, code1, message ?: ""
        )
    }

    private val platformId: Int get() = adInfo.platformInfo?.platformId ?: 0
    private val adId: String get() = adInfo.platformAdId ?: ""

    override fun toString(): String = javaClass.simpleName + "(" + adInfo + ")"

    companion object {
        @JvmStatic fun reportLoad(ad: FlyweightAd, ecpm: String?) = ad.reportLoaded(ecpm)
        @JvmStatic fun reportShow(ad: FlyweightAd, price: Any?) = ad.reportShow(price?.toString())
        @JvmStatic fun reportClick(ad: FlyweightAd, price: Any?) = ad.reportClick(price?.toString())
        @JvmStatic fun reportShow(instance: FlyweightAd, adSource: Int, adType: String?, price: String?) =
            instance.reportShow(adSource, adType, price)
        @JvmStatic fun reportClick(instance: FlyweightAd, adSource: Int, adType: String?, price: String?) =
            instance.reportClick(adSource, adType, price)
        @JvmStatic fun reportAdShow(ad: FlyweightAd, sdkId: Int, slotId: String?, ecpm: String?) = ad.reportAdShow(sdkId, slotId, ecpm)
        @JvmStatic fun reportAdClick(ad: FlyweightAd, sdkId: Int, slotId: String?, ecpm: String?) = ad.reportAdClick(sdkId, slotId, ecpm)
    }
}

/** The price of an ad, as the loader and the cache read it. */
val FlyweightAd.price: Int get() = getPrice()
