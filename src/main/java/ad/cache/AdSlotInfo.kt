package ad.cache

import ads.config.AdConfig

data class AdSlotInfo(
    private val slotId: Int,
    private val platformInfo: AdConfig.PlatformKey?,
    private val platformAdId: String?,
    private val modelId: Int?,
    private val extra: String?,
    private val adWidth: Int,
    private val adHeight: Int
) {
    fun getSlotIdValue(): Int {
        return slotId
    }

    fun getPlatformInfoValue(): AdConfig.PlatformKey? {
        return platformInfo
    }

    fun getPlatformAdIdValue(): String? {
        return platformAdId
    }

    fun getModelIdValue(): Int? {
        return modelId
    }

    fun getExtraValue(): String? {
        return extra
    }

    fun getAdWidthValue(): Int {
        return adWidth
    }

    fun getAdHeightValue(): Int {
        return adHeight
    }
}
