package ad.cache

import ads.config.PlatformKey

/** What the loader asks the cache for: the app's slot, the network and its ad id, and the ad's model (100 banner ... 600 feed). */
data class AdTrackData(
    val slotId: Int,
    val platformInfo: PlatformKey?,
    val platformAdId: String?,
    val modelId: String?
)
