package adbase

// The ad layer's base names as the adapters in loader/ and app/ad/kuaishou reach them
typealias AdModule = ad.cache.AdBaseModule
typealias ShowableAd = ad.cache.FullScreenAdHost
typealias FullScreenTag = ad.cache.FullScreenAdHost

// An adapter's show and click reports as the CSJ feed loader imports them
fun ad.cache.FlyweightAd.reportShow(sdkId: Int, slotId: String?, ecpm: String?) = onShown(sdkId, slotId, ecpm, null)
fun ad.cache.FlyweightAd.reportClick(sdkId: Int, slotId: String?, ecpm: String?) = reportWin(sdkId, slotId, ecpm, null)
