package adcore

import ad.cache.FlyweightAd

// An adapter's show and click reports as the CSJ splash adapter imports them
fun FlyweightAd.reportAdShow(sdkId: Int, slotId: String?, ecpm: String?) = onShown(sdkId, slotId, ecpm, null)
fun FlyweightAd.reportAdClick(sdkId: Int, slotId: String?, ecpm: String?) = reportWin(sdkId, slotId, ecpm, null)
