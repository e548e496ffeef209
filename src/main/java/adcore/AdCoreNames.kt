package adcore

import ad.cache.FlyweightAd

// An adapter's show and click reports as the CSJ splash adapter imports them
fun FlyweightAd.reportAdShow(sdkId: Int, slotId: String?, ecpm: String?) = onShown(sdkId, slotId, ecpm, null)
fun FlyweightAd.reportAdClick(sdkId: Int, slotId: String?, ecpm: String?) = reportWin(sdkId, slotId, ecpm, null)

/** The splash's holder for the ad it shows; the splash creates it and keeps it. */
class AdContainer

/** Whether ads are held back for this user: the same rule as [app.promo.ui.AdEligibility] (an ad-free member). */
object AdRestriction {
    @JvmStatic
    fun isRestricted(): Boolean = app.promo.ui.AdEligibility.isEligible()
}
