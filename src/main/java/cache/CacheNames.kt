package cache

// The full-screen marker under the name MiveBex's adapters use
typealias CachedAd = ad.cache.FullScreenAdHost
