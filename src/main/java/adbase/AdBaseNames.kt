package adbase

// The ad layer's base names as the adapters in loader/ and app/ad/kuaishou reach them
typealias AdModule = ad.cache.AdBaseModule
typealias ShowableAd = ad.cache.FullScreenAdHost
typealias FullScreenTag = ad.cache.FullScreenAdHost
