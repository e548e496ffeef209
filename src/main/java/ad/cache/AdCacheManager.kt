/*
 * Caches one ad object per key made from the platform ad id, width and height, and passes loaded
 * ads to callers through AdReadyCallback. requestAd is the entry point: it evicts a stale entry
 * for the key, then waits on a busy or empty ad, returns a ready one, or falls through to fetchAd.
 * fetchAd gets a new ad through getOrCreateAd, which asks the platform's workshop in AdRegistry.
 * Failures are stored as ErrorFlyweightAd entries, so later lookups keep seeing them until they
 * are evicted. A coroutine started by the single lazily built instance sweeps the shared map every
 * 30 seconds, while isReady, isLoading and getAdId only read it.
 */
package ad.cache

import ad.gather.config.AdStats
import ads.error.ApiError
import ads.error.MissingParameterError
import ads.error.NoFillError
import ads.error.UnauthorizedError
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic
import strings.StringDecoder
import logging.DebugLog

/**
 * The constructor is private and only the lazy instance calls it, so one cache and one sweeper
 * coroutine exist per process.
 */
class AdCacheManager private constructor() {

    /**
     * Keys look like "<platformAdId>_<width>_<height>", for example id "abc" at 320x50 gives
     * "abc_320_50", and a null id gives "null_320_50". Values can be resolved ads or
     * ErrorFlyweightAd placeholders.
     */
    private val ads = ConcurrentHashMap<String, FlyweightAd2?>()

    init {
        // The mutex is local and only this coroutine takes it, so access from the public methods
        // relies on ConcurrentHashMap alone.
        val mutex = Mutex()
        // Periodically drops stale or spent ads from the cache
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                mutex.withLock {
                    // The first sweep runs 30 seconds after construction and then every 30
                    // seconds; the loop never exits, so the lock stays held for the life of the
                    // process.
                    delay(CLEANUP_INTERVAL_MS)
                    while (true) {
                        // ConcurrentHashMap iterators are weakly consistent, so removing through
                        // one while other threads write does not throw
                        // ConcurrentModificationException.
                        val it = ads.iterator()
                        while (it.hasNext()) {
                            val entry = it.next().value
                            if(evictIfStale(entry)) {
                                it.remove()
                            }
                        }

                        delay(CLEANUP_INTERVAL_MS)
                    }
                }
            }
        }
    }

    // Returns true when the entry should leave the cache; expired or used ads are destroyed as well
    private fun evictIfStale(adFlyweight: FlyweightAd2?): Boolean {
        // An entry is kept only when it is non-null, younger than MAX_AGE_MS, and either not a
        // FlyweightAd or in a state other than NO_FILL, UNAUTHORIZED, USED or EXPIRED. For
        // example, a READY ad stamped 10 minutes ago is kept, and the same ad at 51 minutes is
        // evicted.
        if ((adFlyweight != null && SystemClock.elapsedRealtime() - adFlyweight.timestamp < MAX_AGE_MS) && (adFlyweight !is FlyweightAd || adFlyweight.adType !in arrayOf(
                AdType.NO_FILL,
                AdType.UNAUTHORIZED,
                AdType.USED,
                AdType.EXPIRED
            ))
        ) {
            return false
        }
        // Only aged-out or USED ads are destroyed; null entries and young NO_FILL, UNAUTHORIZED or
        // EXPIRED ads are just reported for removal.
        if ((adFlyweight != null && SystemClock.elapsedRealtime() - adFlyweight.timestamp >= MAX_AGE_MS) || (adFlyweight is FlyweightAd && adFlyweight.adType == AdType.USED)) {
            DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", ""))
                .info(StringDecoder.decode("", "") + adFlyweight + StringDecoder.decode("", "") + adFlyweight!!.adType)
            adFlyweight.destroy()
        }
        return true
    }

    fun getOrCreateAd(adInfo: AdSlotInfo): FlyweightAd2? {
        // An existing entry for the key, including an error placeholder, is returned unchanged
        // without asking the registry.
        val key = adInfo.platformAdId + "_" + adInfo.adWidth + "_" + adInfo.adHeight
        if (!ads.containsKey(key)) {
            // With no workshop for the platform id, an ErrorFlyweightAd wrapping UnauthorizedError
            // is cached under the key.
            val workshop = AdRegistry.getAdWorkshop(adInfo.platformInfo?.platformId)
            if (workshop == null) {
                DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", ""))
                    .error(StringDecoder.decode("", "") + adInfo.platformInfo?.platformId)
                ads[key] = ErrorFlyweightAd(UnauthorizedError())
            } else {
                if (!workshop.isShown() || !workshop.isShown()) {

                    workshop.loadAd(AdStats.AppEnv.getContext())
                }
                DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", ""))
                    .debug(StringDecoder.decode("", "") + workshop::class.simpleName)
                // A null result caches a NoFillError placeholder; otherwise the resolved ad itself
                // is cached.
                val ad = workshop.resolveAd(adInfo)
                if (ad == null) {
                    DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", ""))
                        .error(StringDecoder.decode("", "") + adInfo.modelId)
                    ads[key] = ErrorFlyweightAd(NoFillError())
                } else {
                    ads[key] = ad
                    DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", ""))
                        .debug(StringDecoder.decode("", "") + ad::class.simpleName + StringDecoder.decode("", "") + adInfo)
                }
            }
        }

        return ads[key]
    }

    /**
     * Returns the price of a cached FlyweightAd, or null for a missing key or any other entry
     * type.
     */
    fun getAdId(platformAdId: String?, adWidth: Int, adHeight: Int): Int? {
        val key = platformAdId + "_" + adWidth + "_" + adHeight
        val ad = ads[key]
        if (ad is FlyweightAd) {
            return ad.price
        }
        return null
    }

    /**
     * This check and isLoading are plain reads that never load, evict or create entries.
     */
    fun isReady(platformAdId: String?, adWidth: Int, adHeight: Int): Boolean {
        val key = platformAdId + "_" + adWidth + "_" + adHeight
        val ad = ads[key]
        return ad != null && ad.adType == AdType.READY
    }

    fun isLoading(platformAdId: String?, adWidth: Int, adHeight: Int): Boolean {
        val key = platformAdId + "_" + adWidth + "_" + adHeight
        val ad = ads[key]
        return ad != null && ad.adType == AdType.BUSY
    }

    fun fetchAd(
        adTrackData: AdTrackData,
        flyweightCallback: AdReadyCallback?,
        adWidth: Int,
        adHeight: Int
    ): FlyweightAd2? {
        val adInfo = AdSlotInfo(
            adTrackData.slotId,
            adTrackData.platformInfo,
            adTrackData.platformAdId,
            adTrackData.modelId?.toInt(),
            "",
            adWidth,
            adHeight,
        )
        val ad = getOrCreateAd(adInfo)
        if (ad == null) {
            // A null result from getOrCreateAd reaches the caller as a MissingParameterError
            // placeholder.
            flyweightCallback?.onReady(ErrorFlyweightAd(MissingParameterError()))
        } else if(ad is FlyweightAd) {
            // For a FlyweightAd the callback is answered through its load callbacks: success
            // passes the ad itself, failure passes an ErrorFlyweightAd wrapping the error.
            ad.addLoadCallback(object : AdCallback {
                override fun onFailure(error: ApiError) {
                    flyweightCallback?.onReady(ErrorFlyweightAd(error))
                }

                override fun onComplete() {
                    flyweightCallback?.onReady(ad)
                }
            })
            ad.markShown()
        } else {
            // Any other entry, such as an error placeholder, is handed back at once.
            flyweightCallback?.onReady(ad)
        }
        // Stores the result under the key again, which puts it back if the sweeper removed it in
        // the meantime.
        ads[adTrackData.platformAdId + "_" + adWidth + "_" + adHeight] = ad
        return ad

    }

    /** Hands [adFlyweightCallback] a loaded ad for [adTrackData] (from the cache, or loading one). */
    fun load(adTrackData: AdTrackData, adFlyweightCallback: AdReadyCallback, adWidth: Int, adHeight: Int) =
        requestAd(adTrackData, adFlyweightCallback, adWidth, adHeight)

    fun requestAd(
        adTrackData: AdTrackData,
        adFlyweightCallback: AdReadyCallback,
        adWidth: Int,
        adHeight: Int
    ) {
        val key = adTrackData.platformAdId + "_" + adWidth + "_" + adHeight
        // Evicting first means an aged or USED ad is destroyed and refetched instead of being
        // handed out.
        if(evictIfStale(ads[key])) {
            ads.remove(key)
        }
        var ad = ads[key]

        if (ad == null) {
            DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + key)
            fetchAd(adTrackData, adFlyweightCallback, adWidth, adHeight)
        } else if (ad is FlyweightAd) {

            DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", ""))
                .debug(StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + ad.adType)
            // BUSY only waits on the load already in flight; EMPTY also calls markShown after
            // registering; READY answers synchronously.
            when (ad.adType) {
                AdType.BUSY -> {
                    ad.addLoadCallback(object : AdCallback {
                        override fun onFailure(error: ApiError) {
                            adFlyweightCallback.onReady(ErrorFlyweightAd(error))
                        }

                        override fun onComplete() {
                            adFlyweightCallback.onReady(ad)
                        }
                    })
                }

                AdType.EMPTY -> {
                    ad.addLoadCallback(object : AdCallback {
                        override fun onFailure(error: ApiError) {
                            adFlyweightCallback.onReady(ErrorFlyweightAd(error))
                        }

                        override fun onComplete() {

                            adFlyweightCallback.onReady(ad)
                        }

                    })
                    ad.markShown()
                }

                AdType.READY -> {

                    adFlyweightCallback.onReady(ad)
                }

                // evictIfStale has already removed FlyweightAds in these states, so these branches
                // only run if the state changed between that check and this read. The key is
                // removed first so getOrCreateAd misses and resolves a fresh ad.
                AdType.NO_FILL, AdType.UNAUTHORIZED -> {
                    ads.remove(key)
                    fetchAd(adTrackData, adFlyweightCallback, adWidth, adHeight)
                }
                AdType.USED, AdType.EXPIRED -> {
                    ads.remove(key)
                    fetchAd(adTrackData, adFlyweightCallback, adWidth, adHeight)


                }
            }
        } else {
            // evictIfStale keeps any entry that is not a FlyweightAd until MAX_AGE_MS, so the same
            // entry is returned here, without a refetch, for up to 50 minutes.
            DebugLog.Logger.AdLogger.forTag(StringDecoder.decode("", ""))
                .error(StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + ad)
            adFlyweightCallback.onReady(ad)
        }
    }


    companion object {
        /**
         * 50 * 60 * 1000 = 3,000,000 ms. Age is measured with SystemClock.elapsedRealtime, so time
         * the device spends asleep counts toward it.
         */
        const val MAX_AGE_MS = 50 * 60 * 1000L
        const val CLEANUP_INTERVAL_MS = 30 * 1000L  //30 seconds

        @JvmStatic
        val instance: AdCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdCacheManager()
        }
    }
}
