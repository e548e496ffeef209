package ad.cache

import ads.config.AdConfig
import app.ads.loader.ConfigManager

data class AdSlotInfo(
    val slotId: Int,
    val platformInfo: AdConfig.PlatformKey?,
    val platformAdId: String?,
    val modelId: Int?,
    val extra: String?,
    val adWidth: Int,
    val adHeight: Int
) {
    /** The ad's extra config text (a JSON object, when the slot gives one). */
    val configJson: String? get() = extra
    val extraConfig: String? get() = extra

    /** The loaded strategy's slot for [slotId] and its entry for this ad id. */
    val slotName: String? get() = ConfigManager.instance.findSlot(slotId)?.slotName
    val adConfig: ad.parser.AdConfig?
        get() = ConfigManager.instance.findSlot(slotId)?.let { slot ->
            listOfNotNull(slot.biddingConfig?.waterfall, slot.priceAD?.waterfall, slot.bottomAD?.waterfall).flatten()
                .firstOrNull { it?.adId == platformAdId }
        }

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
