package cache

/** The ad layer's event listener under the name the ticket detail screen imports. */
typealias AdEventListener = ad.cache.AdEventListener
