package adcore

/** The ad layer's argument check under the name the withdraw task dialog imports. */
typealias AdChecks = ad.cache.ArgChecker
