package adload

/** The ad loader (ads.loader.AdLoader) under the name the in-app browser copy loads its ads by. */
typealias AdBaseModule = ads.loader.AdLoader
