package adcache

// The ad layer's base names as MiveBex's module reaches them
typealias AdBaseModule = ad.cache.AdBaseModule
typealias AdHandle = ad.cache.FlyweightAd2
typealias FlyweightAd = ad.cache.FlyweightAd2
