package ads.text

data class PlatformAdInfo(
    val platformId: Int, // 平台ID
    val platformAppId: String, // 平台AppId
    val platformAdId: String?, // 平台广告ID
    //瀑布流 平台ID
    val waterFallId: Int?,
    //瀑布流 AdId
    val waterFallAdId: String?,
    val ecpm: Int,
)
