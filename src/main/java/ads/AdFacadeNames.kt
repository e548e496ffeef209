package ads

// The ad layer's loaded ad (FlyweightAd2), its listeners, error and argument check under the names this package's callers import
typealias AdEventListener = ad.cache.AdEventListener
typealias Validator = ad.cache.ArgChecker
typealias FlyweightAd = ad.cache.FlyweightAd2
typealias ArgChecker = ad.cache.ArgChecker
typealias AdFlyweight = ad.cache.FlyweightAd2
typealias AdArgs = ad.cache.ArgChecker
