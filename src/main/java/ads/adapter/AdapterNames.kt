package ads.adapter

import com.anythink.core.api.ATAdInfo

// TopOn adapter names as the module and the reporter use them
typealias RewardAdapter = RewardVideoAdapter

object AdSlotResolver {
    /** The platform id of the network TopOn filled [adInfo] from, else [defaultSlotId]. */
    @JvmStatic
    fun getAdSlotId(adInfo: ATAdInfo?, defaultSlotId: Int?): Int = adInfo.getAdSlotId(defaultSlotId)
}
