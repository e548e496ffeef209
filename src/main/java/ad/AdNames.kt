package ad

/** The loaded ad and its event listener under the names the splash imports them by. */
typealias AdFlyweight = ad.cache.FlyweightAd2
typealias SplashAdListener = ad.cache.AdEventListener
