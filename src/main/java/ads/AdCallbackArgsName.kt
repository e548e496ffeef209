package ads

// The ad layer's argument check under the name the coin reward listeners check a reward by
typealias AdCallbackArgs = ad.cache.ArgChecker
