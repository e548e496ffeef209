/*
 * A common Baidu base class that adds nothing to FlyweightAd.
 */
package ad.baidu

import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd

abstract class BaseAdAdapter(adInfo: AdSlotInfo) : FlyweightAd(adInfo)
