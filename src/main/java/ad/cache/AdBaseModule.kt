/*
 * Drives one ad network module through two one-time stages, then maps ad slot requests to the
 * network's loaders. loadAd runs onPrepare first and then doShow. It posts both to the main looper
 * when requiresMainThread is true and times and logs each one. The prepared and shown flags keep
 * each stage to at most one run per instance. resolveAd picks a loader by the slot's modelId.
 * Several loaders fall back through chains of overridable methods that end in a no-fill error ad.
 */
package ad.cache

import ad.gather.config.AdStats
import ad.gather.config.AppEnv
import ads.error.NoFillError
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import logging.DebugLog
import strings.StringDecoder

abstract class AdBaseModule {

    /**
     * Set to true on the first loadAd even when onPrepare has only been posted and has not run
     * yet, so later calls never queue it a second time.
     */
    private var prepared = false
    /**
     * Protected so that modules can read it or reset it. It gates doShow the same way prepared
     * gates onPrepare.
     */
    protected var shown = false

    /** The network's app id in the strategy, as the modules read it. */
    @get:JvmName("cacheKeyValue")
    val cacheKey: String? get() = getCacheKey()

    /**
     * Resolves this module's platform id through the lazily obtained strategy store. The result
     * can be null, so callers must handle a missing entry.
     */
    fun getCacheKey(): String? = AdStats.StrategyStore.getLazy()
        .getPlatformName(getPlatformId())

    abstract fun getPlatformId(): Int

    fun isShown(): Boolean = shown

    fun isPrepared(): Boolean = prepared

    /**
     * Not idempotent per call, only per stage. The first call prepares and may show. Later calls
     * only retry the show stage, and only if the cluster config was disabled earlier.
     */
    fun loadAd(context: Context) {
        DebugLog.Logger.also {
            it.tag(StringDecoder.decode("", ""))
                .log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + javaClass.javaClass.simpleName + StringDecoder.decode("", "")
                )
        }
        if (!prepared) {
            if (requiresMainThread()) {
                // Both stages post to the same main looper, and posts there run in the order they
                // were queued, so onPrepare still runs before doShow when both are deferred.
                Handler(Looper.getMainLooper()).post {
                    prepareTimed(this, context)
                }
            } else {
                prepareTimed(this, context)
            }
            prepared = true
        }
        // When the cluster config is disabled, shown stays false. A later loadAd then attempts the
        // show stage again instead of skipping it for good.
        if (!shown && AppEnv.getClusterConfigOrDefault().clusterConfig.isEnabled()) {
            if (requiresMainThread()) {
                Handler(Looper.getMainLooper()).post {
                    showTimed(this, context)
                }
            } else {
                // This path times doShow inline rather than through showTimed, and it also logs
                // the current thread, because the caller's thread is not forced here.
                val startTime = SystemClock.elapsedRealtime()
                doShow(context)
                val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                DebugLog.Logger.also {
                    it.tag(StringDecoder.decode("", ""))
                        .log(
                            StringDecoder.decode(
                                "",
                                ""
                            ) + getPlatformId() + StringDecoder.decode("", "") + Thread.currentThread() + StringDecoder.decode(
                                "",
                                ""
                            ) + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                }
            }
            // Set as soon as the show is dispatched, not when the posted doShow finishes. Reading
            // isShown() right after loadAd can therefore be true before the SDK has started.
            shown = true
        }
    }

    /**
     * Modules whose SDK must start on the UI thread return true. Both stages are then posted to
     * the main looper instead of running on the caller's thread.
     */
    open fun requiresMainThread(): Boolean = false

    open fun onPrepare(context: Context) {}

    /**
     * By default, showing means initialising the SDK, so a module can override either doShow or
     * initSdk.
     */
    open fun doShow(context: Context) = initSdk(context)

    /** Starts the network's SDK once (modules override this or [doShow]). */
    open fun initSdk(context: Context) {}

    open fun onHidden() {}

    abstract fun loadBanner(adInfo: AdSlotInfo): FlyweightAd2

    abstract fun loadInterstitial(adInfo: AdSlotInfo): FlyweightAd2

    abstract fun loadSplash(adInfo: AdSlotInfo): FlyweightAd2

    /**
     * With no overrides, a native request runs loadNative, then loadExpress, then loadNativeFeed,
     * and ends as a no-fill error ad.
     */
    open fun loadNative(adInfo: AdSlotInfo): FlyweightAd2 = loadExpress(adInfo)

    // The native model under the names the modules override; a network with none answers no fill
    open fun loadExpress(adInfo: AdSlotInfo): FlyweightAd2 = loadNativeFeed(adInfo)
    open fun loadNativeFeed(adInfo: AdSlotInfo): FlyweightAd2 = ErrorFlyweightAd(NoFillError())

    open fun loadRewarded(adInfo: AdSlotInfo): FlyweightAd2 = loadRewardVideo(adInfo)

    // The rewarded model under the names the modules override; a network with none answers no fill
    open fun loadRewardVideo(adInfo: AdSlotInfo): FlyweightAd2 = loadReward(adInfo)
    open fun loadReward(adInfo: AdSlotInfo): FlyweightAd2 = ErrorFlyweightAd(NoFillError())

    abstract fun loadFeed(adInfo: AdSlotInfo): FlyweightAd2

    abstract fun loadVideo(adInfo: AdSlotInfo): FlyweightAd2

    abstract fun loadDraw(adInfo: AdSlotInfo): FlyweightAd2

    /**
     * Maps each modelId to a loader, for example 500 to loadRewarded, then loadRewardVideo, then
     * loadReward. Any id outside 100 to 600 returns null. loadVideo and loadDraw are not reachable
     * from here.
     */
    fun resolveAd(adInfo: AdSlotInfo): FlyweightAd2? {
        return when (adInfo.modelId) {
            100 -> loadBanner(adInfo)
            200 -> loadInterstitial(adInfo)
            300 -> loadSplash(adInfo)
            400 -> loadNative(adInfo)
            500 -> loadRewarded(adInfo)
            600 -> loadFeed(adInfo)
            else -> null
        }
    }

    companion object {

        /**
         * Uses elapsedRealtime, a monotonic clock, so wall-clock changes do not distort the
         * measured duration.
         */
        fun prepareTimed(ad: AdBaseModule, context: Context) {
            val startTime = SystemClock.elapsedRealtime()
            ad.onPrepare(context)
            val usedTime = SystemClock.elapsedRealtime() - startTime
            DebugLog.Logger.also {
                it.tag(StringDecoder.decode("", ""))
                    .log(
                        StringDecoder.decode(
                            "",
                            ""
                        ) + ad.getPlatformId() + StringDecoder.decode("", "") + usedTime + StringDecoder.decode(
                            "",
                            ""
                        )
                    )
            }
        }

        fun showTimed(ad: AdBaseModule, context: Context) {
            val startTime = SystemClock.elapsedRealtime()
            ad.doShow(context)
            val endTime = SystemClock.elapsedRealtime()
            DebugLog.Logger.also {
                it.tag(StringDecoder.decode("", ""))
                    .log(
                        StringDecoder.decode(
                            "",
                            ""
                        ) + ad.getPlatformId() + StringDecoder.decode("", "") + (endTime - startTime) + StringDecoder.decode(
                            "",
                            ""
                        )
                    )
            }
        }
    }
}
