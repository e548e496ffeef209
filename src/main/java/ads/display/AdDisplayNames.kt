package ads.display

/** The ad layer's argument check (ad.cache.ArgChecker) under the name the ad screens import. */
typealias Args = ad.cache.ArgChecker
