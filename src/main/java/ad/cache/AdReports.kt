package ad.cache

// An adapter's reports as the Kuaishou adapters import them; each is the FlyweightAd member of that name
fun FlyweightAd.reportAdLoad(ecpm: String? = null) = reportLoaded(ecpm)
fun FlyweightAd.reportAdShow(ecpm: String? = null) = onShown(0, null, ecpm, null)
fun FlyweightAd.reportAdClick(ecpm: String? = null) = reportWin(0, null, ecpm, null)
