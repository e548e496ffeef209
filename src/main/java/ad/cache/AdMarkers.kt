package ad.cache

/** Marks a splash ad adapter. */
interface SplashAdAdapter

/** Marks a full-screen ad adapter (interstitial, full-screen video): one the host can close with [FlyweightAd.close]. */
interface FullScreenAdHost

// The names under which the adapters mark themselves full-screen
typealias FullScreenAdMarker = FullScreenAdHost
typealias InterstitialAdHost = FullScreenAdHost
typealias ShowableAd = FullScreenAdHost
typealias AdShowable = FullScreenAdHost
