package adsdk

// The ad layer's loaded ad (FlyweightAd2), its listeners, error and argument check under the names this package's callers import
typealias FlyweightAd = ad.cache.FlyweightAd2
typealias AdFlyweight = ad.cache.FlyweightAd2

/** The ad layer's nine-argument check (ad.cache.ArgChecker.checkArgs) as the top-level function this package's callers import. */
fun checkArgs(
    firstNameData: String?, firstNameKey: String?, first: String?,
    secondNameData: String?, secondNameKey: String?, second: String?,
    thirdNameData: String?, thirdNameKey: String?, third: String?
) = ad.cache.ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)

/** The argument check under the holder name the novice reward callback calls it through (Args.checkArgs). */
typealias Args = ad.cache.ArgChecker
