package cache

// The full-screen marker under the name MiveBex's adapters use
typealias CachedAd = ad.cache.FullScreenAdHost

// An adapter's show and click reports as the CSJ full-screen adapter imports them
fun ad.cache.FlyweightAd.logShow(sdkId: Int, slotId: String?, ecpm: String?) = onShown(sdkId, slotId, ecpm, null)
fun ad.cache.FlyweightAd.logClick(sdkId: Int, slotId: String?, ecpm: String?) = reportWin(sdkId, slotId, ecpm, null)
