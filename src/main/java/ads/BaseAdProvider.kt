package ads

import ad.cache.AdBaseModule.AdSlotInfo
import ad.cache.AdBaseModule.FlyweightAd

abstract class BaseAdProvider(adInfo: AdSlotInfo) :FlyweightAd(adInfo){
}
