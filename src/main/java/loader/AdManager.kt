package loader

/** The ad loader under the name its callers import. */
typealias AdManager = ads.loader.AdLoader
