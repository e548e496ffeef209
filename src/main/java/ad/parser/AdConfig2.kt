package ad.parser

/**
 * 广告配置结构
 */
data class AdConfig2(
    val platformInfo: Map<Int, String>?,
    val contents: List<Int>?,
    val adList: List<AdSlot?>?
)
