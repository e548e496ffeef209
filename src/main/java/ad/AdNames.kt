package ad

/** The ad layer's argument check (ad.cache.ArgChecker) under the name the dialogs import. */
typealias AdArgs = ad.cache.ArgChecker
