/*
 * Delivers the loaded ad, or null when none is available.
 */
package ad.cache

fun interface AdReadyCallback {
    fun onReady(adFlyweight: FlyweightAd2?)

}
