package adload

/** The ad loader's listener under the name the cash-out dialog imports it by. */
typealias AdLoadListener = ads.loader.AdLoadListener
