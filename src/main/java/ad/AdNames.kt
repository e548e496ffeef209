package ad

/** The ad layer's argument check (ad.cache.ArgChecker) under the name the dialogs import. */
typealias AdArgs = ad.cache.ArgChecker
/** The ad's event listener under the name the splash imports it by. */
typealias SplashAdListener = ad.cache.AdEventListener
