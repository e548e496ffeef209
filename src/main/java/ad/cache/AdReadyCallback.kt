package ad.cache

internal fun interface AdReadyCallback {
    fun onReady(adFlyweight: FlyweightAd2?)

}
