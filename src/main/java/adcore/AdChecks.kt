package adcore

/** The ad layer's argument check under the name the withdraw task dialog imports. */
typealias AdChecks = ad.cache.ArgChecker

/** The ad layer's event listener under the name the train detail screen imports. */
typealias AdEventListener = ad.cache.AdEventListener
