/*
 * Declares the abstract common base over FlyweightAd used by this package's providers.
 */
package ads

import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd

abstract class BaseAdProvider(adInfo: AdSlotInfo) :FlyweightAd(adInfo){
}
