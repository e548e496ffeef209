/*
 * Reads the ad strategy once on a background IO coroutine and hands it to every ConfigCallback,
 * whether registered before or after the read finishes. The shared instance starts the read on
 * first access. State and ad are written only under lock, and callbacks queued while state is
 * still idle are run and cleared in the same locked block.
 */
package app.ads.loader

import ad.gather.config.AdStats
import ad.parser.AdConfig2
import ad.parser.AdSlot
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AdLogger
import strings.StringDecoder as StringCodec

/**
 * 用来加载广告配置
 */
class AdConfigLoader {

    var state = STATE_IDLE

    var ad: AdConfig2? = null

    private val lock = Any()

    private val callbacks = mutableListOf<ConfigCallback>()

    val createdAt: Long = SystemClock.elapsedRealtime()

    init {
        //在 IO 线程加载配置，完成后通知等待中的回调
        GlobalScope.launch(Dispatchers.IO) {
            AdLogger.tag(StringCodec.decode("", "")).info(StringCodec.decode("", ""))
            val createTime = SystemClock.elapsedRealtime()
            // A null strategy counts as a failed read and is not retried.
            val configModel = AdStats.lazy.strategy
            synchronized(lock) {
                ad = configModel
                ad?.let {
                    AdLogger.tag(StringCodec.decode("", "")).info(
                        StringCodec.decode("", "") + (SystemClock.elapsedRealtime() - createTime) +
                                StringCodec.decode("", "") + ad
                    )
                    state = STATE_LOADED
                } ?: run {
                    AdLogger.tag(StringCodec.decode("", "")).info(
                        StringCodec.decode("", "") + (SystemClock.elapsedRealtime() - createTime) +
                                StringCodec.decode("", "")
                    )
                    state = STATE_FAILED
                }
                // State is already set before these run, so a callback that calls addCallback
                // again is answered at once rather than added to the list being iterated.
                callbacks.forEach {
                    it.onLoaded(ad)
                }
                callbacks.clear()
            }
        }
    }

    fun addCallback(slotStrategyCallback: ConfigCallback) {
        synchronized(lock) {
            // Checking state under the same lock as the flush means a callback arriving during the
            // read is either queued before the flush or answered directly, never lost.
            if (state == STATE_IDLE) {
                callbacks.add(slotStrategyCallback)
            } else {
                slotStrategyCallback.onLoaded(ad)
            }
        }
    }

    /** Hands [callback] the strategy once it is read. */
    fun requestConfig(callback: ConfigCallback) = addCallback(callback)

    /** The strategy's slot [slotId], once the strategy is read. */
    fun findSlot(slotId: Int): AdSlot? = synchronized(lock) { ad?.adList?.firstOrNull { it?.slotId == slotId } }

    companion object {
        @JvmStatic
        val instance: AdConfigLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigLoader() }

        const val STATE_IDLE = 0

        const val STATE_LOADED = 1

        const val STATE_FAILED = 2

        const val ERROR_UNKNOWN = 9999

    }


}
