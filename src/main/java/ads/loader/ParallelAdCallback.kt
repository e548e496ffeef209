/*
 * Merges the results of expectedSize parallel ad loads into one downstream answer. The first
 * FlyweightAd is forwarded and later ones are only logged. Any other result, null included, counts
 * as a failure.
 */
package ads.loader

import ad.cache.AdReadyCallback
import ad.cache.ErrorFlyweightAd
import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2

import ads.error.AdErrors

import logging.TAG
import strings.StringDecoder

/**
 * 并行加载帮助类
 */
class ParallelAdCallback(
    private val downstream: AdReadyCallback,
    private val expectedSize: Int
) : AdReadyCallback {

    /**
     * Never reset, so downstream sees at most one success.
     */
    private var delivered: Boolean = false
    private var adCount = 0

    override fun onReady(adFlyweight: FlyweightAd2?) {
        when (adFlyweight) {
            is FlyweightAd -> {
                if (!delivered) {
                    TAG.tag(StringDecoder.decode("", "")).msg("${StringDecoder.decode("", "")}$adCount.")
                    downstream.onReady(adFlyweight)
                    delivered = true
                } else {
                    TAG.tag(StringDecoder.decode("", "")).msg(StringDecoder.decode("", ""))
                }
            }
            else -> {
                // Only failures raise this count. With expectedSize 3, three failures send one
                // ErrorFlyweightAd, while a success followed by two failures leaves only the
                // success downstream.
                adCount++
                TAG.tag(StringDecoder.decode("", "")).msg("${StringDecoder.decode("", "")}$adCount,")
                if (adCount == expectedSize) {
                    TAG.tag(StringDecoder.decode("", "")).msg(StringDecoder.decode("", ""))
                    downstream.onReady(ErrorFlyweightAd(AdErrors.Unspecified()))
                }
            }
        }
    }
}
