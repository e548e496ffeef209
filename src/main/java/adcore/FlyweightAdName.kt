package adcore

/** The loaded ad (ad.cache.FlyweightAd2) under the name the task reward dialog imports. */
typealias FlyweightAd = ad.cache.FlyweightAd2
