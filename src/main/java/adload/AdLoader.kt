package adload

/** The ad loader under the name its callers import. */
typealias AdLoader = ads.loader.AdLoader
