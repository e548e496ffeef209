package ads.adapter

import com.anythink.core.api.ATAdInfo

// TopOn adapter names as the module and the reporter use them
typealias RewardAdapter = RewardVideoAdapter

object AdSlotResolver {
    /** The platform id of the network TopOn filled [adInfo] from, else [defaultSlotId]. */
    @JvmStatic
    fun getAdSlotId(adInfo: ATAdInfo?, defaultSlotId: Int?): Int = adInfo.getAdSlotId(defaultSlotId)
}

/** The same two look-ups in the call form the TopOn native loader uses. */
fun getAdSlotId(adInfo: ATAdInfo?): Int = adInfo.getAdSlotId()
fun getNetworkName(adInfo: ATAdInfo?): String = adInfo.getNetworkName()
