/*
 * Loads ads for a numbered slot and hands the highest-priced result to an AdLoadListener. It asks
 * ConfigManager for the ad configuration, then requests every entry of the slot's price waterfall
 * from AdCacheManager at once. Each request is wrapped as a suspending call that resumes when the
 * cache's AdReadyCallback fires, so loadAd can await all of them on the main dispatcher before
 * choosing. The readiness queries look only at the first configured entry of a slot and ask the
 * cache about its ad id. One shared instance lives in the companion object, and the alias members
 * forward to loadAd, preload, isReady or AdRegistry.cancelAdWorkshops.
 */
package ads.loader

import ad.cache.AdCacheManager
import ad.cache.AdReadyCallback
import ad.cache.AdRegistry
import ad.cache.AdTrackData
import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2
import ad.cache.price
import ad.parser.AdConfig
import ad.parser.AdResponse
import app.ads.loader.ConfigCallback
import app.ads.loader.ConfigManager
import app.ads.platform.PlatformCodeMapper
import ad.gather.config.AppEnv
import strings.StringDecoder
import logging.Logger as AdLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdLoader {

    /**
     * Receives progress events, which only slot 1010 raises: in the config callback, after the
     * waterfall check, when the load coroutine starts, and in each requestOneAd. Null means the
     * events are dropped.
     */
    var adEventCallback: EventCallback? = null

    fun setEventCallback(adEventCallback: EventCallback) {
        this.adEventCallback = adEventCallback
    }

    fun setCallback(adEventCallback: EventCallback) = setEventCallback(adEventCallback)

    fun loadAd(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0,
        adFallOutCallback: AdLoadListener? = null,
        coroutineScope: CoroutineScope = GlobalScope,
    ) {
        // Logs, then registers for the config; loadAd returns at once, and everything below runs
        // whenever ConfigManager calls onLoaded.
        AdLogger.traceLogger(StringDecoder.decode("", ""))
            .info(StringDecoder.decode("", "") + slotId)
        ConfigManager.instance.requestConfig(object : ConfigCallback {
            override fun onLoaded(adReq: AdResponse?) {

                if(slotId==1010) {
                    adEventCallback?.onEvent(StringDecoder.decode("", ""))
                }

                // When the cluster config is disabled, the load is refused before the response is
                // even checked, and the listener gets onAdError on the main dispatcher.
                if (!AppEnv.clusterConfigOrDefault.clusterConfig.isEnabled()){

                    coroutineScope.launch (
                        Dispatchers.Main, ) {
                        adFallOutCallback?.onAdError()
                    }

                    return
                }
                // A null response is handled like a disabled cluster: an error goes to the
                // listener and no requests are made.
                adReq ?: run {
                    coroutineScope.launch (
                        Dispatchers.Main, ) {
                        adFallOutCallback?.onAdError()
                    }
                    return
                }

                // Only the first adList entry whose slotId matches is used, and only its priceAD
                // waterfall; the bidding and bottom waterfalls, which the readiness checks do
                // consult, are not loaded here.
                var adDataList = adReq.adList?.firstOrNull {
                    it?.slotId == slotId
                }?.priceAD?.waterfall
                // A missing or empty waterfall is logged as a warning and ends in onAdError.
                if (adDataList == null || adDataList.isEmpty()) {
                    AdLogger.traceLogger(StringDecoder.decode("", ""))
                        .warn("$slotId${StringDecoder.decode("", "")}")
                    coroutineScope.launch (
                        Dispatchers.Main, ) {
                        adFallOutCallback?.onAdError()
                    }
                    return
                }
                if(slotId==1010) {
                    adEventCallback?.onEvent(StringDecoder.decode("", ""))
                }

                // All requests and the final callback run on Main, because the async children
                // inherit that dispatcher. They still overlap because each one suspends until its
                // cache callback fires.
                coroutineScope.launch (
                    Dispatchers.Main, ) {
                    if(slotId==1010) {
                        adEventCallback?.onEvent(StringDecoder.decode("", ""))
                    }
                    val deferredAds = adDataList.map {
                        async{ requestOneAd(slotId,adWidth,adHeight, it) }
                    }
                    // Awaiting in list order keeps the results aligned with the waterfall, and the
                    // decision waits for the slowest request.
                    val allTasks = deferredAds.map { d -> d.await() }
                    // Drops null results and any FlyweightAd2 that is not a FlyweightAd, since
                    // only FlyweightAd carries the price used for ranking.
                    val listFlyweightAds = allTasks.filterIsInstance<FlyweightAd>()

                    listFlyweightAds.forEach {adFlyweight->
                        AdLogger.traceLogger(StringDecoder.decode("", "")).log(
                            StringDecoder.decode("", "") + slotId +
                                    StringDecoder.decode("", "") + adFlyweight.adInfoRef.price +
                                    StringDecoder.decode("", "") + adFlyweight.price
                        )
                    }


                    // maxByOrNull keeps the first of equal maxima, so prices 3, 5, 5 in waterfall
                    // order pick the second entry; an empty list yields null and leads to
                    // onAdError.
                    val maxAdData = listFlyweightAds.maxByOrNull { it.price }

                    maxAdData?.let {
                        AdLogger.traceLogger(StringDecoder.decode("", ""))
                            .log(
                                StringDecoder.decode("", "") + it.adInfoRef.platformId +
                                        StringDecoder.decode("", "") + it.adInfoRef.price +
                                        StringDecoder.decode("", "") + it.price
                            )
                        // The listener receives the chosen FlyweightAd on Main; with a null
                        // listener the result is only logged.
                        adFallOutCallback?.onAdLoaded(it)
                    } ?: run {
                        adFallOutCallback?.onAdError()
                    }

                }
            }
        })
    }

    /**
     * Asks with width and height 0.
     */
    fun getAdId(slotId: Int): Int? {
        return findAdId(slotId, 0, 0)
    }
    /**
     * Builds one list from the bidding, price and bottom waterfalls in that order and asks the
     * cache about its first element only. For example, with bidding null and price [A, B], A's ad
     * id is used. A null first element passes a null ad id on, and a slot with no entries gives
     * null.
     */
    fun findAdId(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
    ): Int? {
        val adSlot = ConfigManager.instance.findSlot(slotId)
        val allAds = mutableListOf<AdConfig?>().apply {
            adSlot?.biddingConfig?.waterfall?.let { addAll(it) }
            adSlot?.priceAD?.waterfall?.let { addAll(it) }
            adSlot?.bottomAD?.waterfall?.let { addAll(it) }
        }

        if (allAds.isEmpty()) return null
        val firstAd = allAds.first()
        return AdCacheManager.instance.getAdId(firstAd?.adId, adWidth, adHeight)
    }

    fun isReady(slotId: Int): Boolean {
        return isReady(slotId, 0, 0)
    }
    /**
     * Uses the same lookup as findAdId: the first entry across the bidding, price and bottom
     * waterfalls decides, and a slot with no entries is never ready.
     */
    fun isReady(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
    ): Boolean {

        val adSlot = ConfigManager.instance.findSlot(slotId)
        val allAds = mutableListOf<AdConfig?>().apply {
            adSlot?.biddingConfig?.waterfall?.let { addAll(it) }
            adSlot?.priceAD?.waterfall?.let { addAll(it) }
            adSlot?.bottomAD?.waterfall?.let { addAll(it) }
        }

        if (allAds.isEmpty()) return false
        val firstAd = allAds.first()
        return AdCacheManager.instance.isReady(firstAd?.adId, adWidth, adHeight)
    }

    fun isLoading(slotId: Int): Boolean {
        return isLoading(slotId, 0, 0)
    }
    /**
     * Follows the same first-entry rule as isReady, and no entries means not loading.
     */
    fun isLoading(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
    ): Boolean {
        val adSlot = ConfigManager.instance.findSlot(slotId)
        val allAds = mutableListOf<AdConfig?>().apply {
            adSlot?.biddingConfig?.waterfall?.let { addAll(it) }
            adSlot?.priceAD?.waterfall?.let { addAll(it) }
            adSlot?.bottomAD?.waterfall?.let { addAll(it) }
        }

        if (allAds.isEmpty()) return false
        val firstAd = allAds.first()
        return AdCacheManager.instance.isLoading(firstAd?.adId, adWidth, adHeight)
    }

    /**
     * Starts one cache load per config, all sharing a ParallelCounter sized to the list so it can
     * count the reports as they arrive; adReqKey is not used.
     */
    fun loadParallel(slotId: Int,
        adReqKey: Int,
        adDataList: List<AdConfig>,
        parallelAdFlyweightCallback: AdReadyCallback,
        adWidth: Int,
        adHeight: Int,
    ) {

        val parallelCounter = ParallelCounter(parallelAdFlyweightCallback, adDataList.size)
        adDataList.forEach { adData ->
            AdCacheManager.instance.load(
                AdTrackData(
                    slotId,
                    PlatformCodeMapper.AdPlatformRegistry.getPlatform(adData.platformId),
                    adData.adId,
                    adData.model
                ), parallelCounter, adWidth, adHeight
            )
        }
    }


    /**
     * preload ad
     */
    fun preload(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0
    ) {

        AdLogger.traceLogger(StringDecoder.decode("", ""))
            .info(StringDecoder.decode("", "") + slotId)
        // Calls loadAd without a listener and on GlobalScope, so the outcome is only logged and
        // never reported back to the caller.
        loadAd(slotId,adWidth,adHeight)
    }



    /**
     * Turns one callback-based cache load into a suspending call that returns whatever onReady
     * delivers, which may be null. The cache must call onReady exactly once: a second call makes
     * resume throw IllegalStateException, and no call leaves loadAd's await waiting.
     */
    suspend fun requestOneAd(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
        adData: AdConfig?
    ): FlyweightAd2? =
        suspendCoroutine { continuation ->
            if(slotId==1010) {
                adEventCallback?.onEvent(StringDecoder.decode("", ""))
            }
            AdLogger.traceLogger(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + slotId + StringDecoder.decode("", "") + adData)
            AdCacheManager.instance.load(
                AdTrackData(
                    slotId,
                    PlatformCodeMapper.AdPlatformRegistry.getPlatform(adData?.platformId),
                    adData?.adId,
                    adData?.model
                ),
                object : AdReadyCallback {
                    override fun onReady(adFlyweight: FlyweightAd2?) {
                        // Only a FlyweightAd has its price logged; other results are still passed
                        // back unchanged.
                        if (adFlyweight is FlyweightAd) {
                            AdLogger.traceLogger(StringDecoder.decode("", ""))
                                .log(
                                    buildString {
                                        append(StringDecoder.decode("", ""))
                                        append(slotId)
                                        append(StringDecoder.decode("", ""))
                                        append(adData?.model)
                                        append(StringDecoder.decode("", ""))
                                        append(adFlyweight.price)
                                    }
                                )
                        } else {
                            AdLogger.traceLogger(StringDecoder.decode("", ""))
                                .log(
                                    buildString {
                                        append(StringDecoder.decode("", ""))
                                        append(slotId)
                                        append(StringDecoder.decode("", ""))
                                        append(adData?.model)
                                    }
                                )
                        }

                        // Resumes the awaiting coroutine with the result, whether or not it was a
                        // FlyweightAd.
                        continuation.resume(adFlyweight)



                    }
                }, adWidth, adHeight
            )
        }





    companion object {

        /**
         * The loader is created on first access under a lock, so concurrent first callers share
         * one loader.
         */
        @JvmStatic
        val instance: AdLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdLoader()
        }

        /**
         * Java callers see this as obtain().
         */
        @JvmStatic
        @JvmName("obtain")
        fun getInstance(): AdLoader = instance

        /** The loader under the name some callers reach it by (AdLoader.MarketingManager). */
        @JvmStatic
        val MarketingManager: AdLoader get() = instance

        /** The loader as some callers reach it: AdManager.AdLoader.instance, .marketingManager, MarketingManager.instance(). */
        val AdLoader: Companion get() = this
        /**
         * Java sees this getter as marketingManagerOf; it returns the same shared instance, as do
         * MarketingManager and instance().
         */
        @get:JvmName("marketingManagerOf") val marketingManager: AdLoader get() = instance
        fun instance(): AdLoader = instance
    }

    // The loader's members under the names its callers use
    fun loadAd(slotId: Int, listener: AdLoadListener?, scope: CoroutineScope) = loadAd(slotId, 0, 0, listener, scope)

    /**
     * load and showAd pass their arguments to loadAd unchanged, so both default to no listener and
     * GlobalScope.
     */
    fun load(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0,
        listener: AdLoadListener? = null,
        scope: CoroutineScope = GlobalScope,
    ) = loadAd(slotId, adWidth, adHeight, listener, scope)

    /** Requests a slot's ad for showing: the listener gets it when it is in and shows it. */
    fun showAd(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0,
        listener: AdLoadListener? = null,
        scope: CoroutineScope = GlobalScope,
    ) = loadAd(slotId, adWidth, adHeight, listener, scope)

    /**
     * preloadAd and trackAd both forward to preload with the given size.
     */
    fun preloadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = preload(slotId, adWidth, adHeight)
    fun trackAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = preload(slotId, adWidth, adHeight)

    /** The loader itself, for callers that reach it as AdLoader.MarketingManager.instance. */
    @get:JvmName("self") val instance: AdLoader get() = this
    /**
     * requestAd and startLoading preload with width and height 0.
     */
    fun requestAd(slotId: Int) = preload(slotId)
    fun startLoading(slotId: Int) = preload(slotId)

    /** `instance()`: the loader called the way some callers reach it. */
    operator fun invoke(): AdLoader = this

    fun cancelLoad() = cancelAdWorkshops()

    /** Cancels the loading of a slot once its ad is in: the workshops' pending requests are cancelled. */
    fun cancel(slotId: Int) = cancelAdWorkshops()
    /**
     * close and both release overloads ignore their slot and size arguments and cancel through
     * AdRegistry, as cancel does.
     */
    fun close(slotId: Int) = cancelAdWorkshops()
    fun release(slotId: Int) = cancelAdWorkshops()
    fun release(slotId: Int, adWidth: Int, adHeight: Int) = cancelAdWorkshops()
    /**
     * canShow and isAvailable are isReady under other names.
     */
    fun canShow(slotId: Int, adWidth: Int, adHeight: Int): Boolean = isReady(slotId, adWidth, adHeight)
    fun isAvailable(slotId: Int, adWidth: Int, adHeight: Int): Boolean = isReady(slotId, adWidth, adHeight)

    /**
     * 取消 Ad 加载任务
     */
    fun cancelAdWorkshops() {
        // Delegates entirely to AdRegistry, since this loader keeps no job handles of its own.
        AdRegistry.cancelAdWorkshops()
    }
}
