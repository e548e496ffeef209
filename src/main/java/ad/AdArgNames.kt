package ad

// The checker of a rewarded ad's arguments (ad.cache.ArgChecker) under the name the coin home screen calls it by
typealias AdBaseModule = ad.cache.ArgChecker
