/*
 * Holds text constants decoded when the object initializes, and a lazily built map from numeric
 * platform IDs to PlatformKey entries named by AdStats. Callers look up an ID through getPlatform
 * or through the nested Holder, which forwards to it. The map is built on the first lookup, so
 * AdStats must be usable by then.
 */
package app.ads.platform

import ad.gather.config.AdStats
import ads.config.PlatformKey
import strings.StringDecoder

/**
 * 解码后的文本常量，以及平台 ID 到平台信息的映射
 */
object AdPlatformRegistry {

    /**
     * Decoded once, when the object is first initialized; every decodedText field follows this
     * same pattern.
     */
    @JvmField
    val decodedText1: String = StringDecoder.decode(
        "",
        ""
    )
    @JvmField
    val decodedText2: String = StringDecoder.decode(
        "",
        ""
    )
    @JvmField
    val decodedText3: String = StringDecoder.decode(
        "",
        ""
    )
    @JvmField
    val decodedText4: String = StringDecoder.decode(
        "", ""
    )
    @JvmField
    val decodedText5: String = StringDecoder.decode(
        "",
        ""
    )
    @JvmField
    val decodedText6: String = StringDecoder.decode(
        "", ""
    )
    @JvmField
    val decodedText7: String = StringDecoder.decode(
        "",
        ""
    )

    // 平台 ID 映射，首次访问时填充
    @JvmField
    val platformMapLazy: Lazy<Map<Int, PlatformKey>> = lazy {
        // Built on the first read of platformMap. Each name is fetched from AdStats at that moment
        // and is never refreshed later. ID 4 has no entry, so getPlatform(4) returns null. ID 1000
        // takes a fixed name without asking AdStats.
        mapOf(
            1 to PlatformKey(1, AdStats.getInstance().getPlatformName(1)),
            2 to PlatformKey(2, AdStats.getInstance().getPlatformName(2)),
            3 to PlatformKey(3, AdStats.getInstance().getPlatformName(3)),
            5 to PlatformKey(5, AdStats.getInstance().getPlatformName(5)),
            6 to PlatformKey(6, AdStats.getInstance().getPlatformName(6)),
            7 to PlatformKey(7, AdStats.getInstance().getPlatformName(7)),
            8 to PlatformKey(8, AdStats.getInstance().getPlatformName(8)),
            9 to PlatformKey(9, AdStats.getInstance().getPlatformName(9)),
            1002 to PlatformKey(1002, AdStats.getInstance().getPlatformName(1002)),
            1001 to PlatformKey(1001, AdStats.getInstance().getPlatformName(1001)),
            1003 to PlatformKey(1003, AdStats.getInstance().getPlatformName(1003)),
            1000 to PlatformKey(1000, ""),
        )
    }
    val platformMap: Map<Int, PlatformKey> get() = platformMapLazy.value

    /**
     * Returns null for a null ID or for any ID missing from the map, such as 4 or 1004.
     */
    fun getPlatform(platformId: Int?): PlatformKey? = platformMap[platformId]

    /** The registry as the CSJ adapters reach it. */
    object Holder {
        /**
         * JvmStatic lets Java code call Holder.getPlatform without an instance; it only forwards
         * to the outer lookup.
         */
        @JvmStatic
        fun getPlatform(platformId: Int?): PlatformKey? = AdPlatformRegistry.getPlatform(platformId)
    }
}
