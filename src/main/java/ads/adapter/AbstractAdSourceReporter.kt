/*
 * Reports AnyThink ad-source events for a cached ad slot. The listener sends bidding and load
 * failures to reportAdSourceError, which parses two error codes from the error text, reports them,
 * and may set network filters when the pair is a configured error code. reportAdEvent,
 * reportLoadedAd and reportShownAd each resolve a slot id, a placement id and a scaled eCPM
 * string, then pass them on to onLoadSuccess, reportWin or onShown. statusCode is shared state:
 * only reportAdEvent writes it, and every AdSlotResolver.getAdSlotId call reads it, so slot
 * resolution depends on whether reportAdEvent has already run.
 */
package ads.adapter

import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import config.AdConfig
import config.AdStats
import logging.AppLog
import ads.config.PlatformKey
import app.ads.platform.AdPlatformRegistry
import strings.StringDecoder

/**
 * 监听 AnyThink 广告源状态，并上报加载、展示与失败信息。
 */
abstract class AbstractAdSourceReporter(adInfo: AdSlotInfo) :
    FlyweightAd(adInfo) {

    /**
     * Starts at 0. A missing key in reportAdEvent sets it to null, while a failed cast there keeps
     * the previous value.
     */
    private var statusCode: Int? = 0

    /**
     * For these network firm ids, when extInfoMap is present, the slot id and placement id come
     * from extInfoMap instead of AdSlotResolver and networkPlacementId.
     */
    val networkFirmIds: List<Int> = listOf(101483, 101603)

    /**
     * Bidding and load failures both go to reportAdSourceError and differ only in the bidding
     * flag. Attempts on slot 1 or 1001 increment ImpressionCounter, and the other callbacks do
     * nothing.
     */
    var sourceStatusListener: ATAdSourceStatusListener =
        object : ATAdSourceStatusListener {
            override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo) {}

            override fun onAdSourceBiddingFilled(adInfo: ATAdInfo) {}

            override fun onAdSourceBiddingFail(adInfo: ATAdInfo, adError: AdError) {
                this@AbstractAdSourceReporter.reportAdSourceError(adInfo, adError, true)
            }

            override fun onAdSourceAttempt(adInfo: ATAdInfo) {
                // Holds the resolved slot id, not slot info. The same 1 or 1001 test appears in
                // reportAdSourceError.
                val slotInfo = AdSlotResolver.getAdSlotId(adInfo, statusCode)
                if (slotInfo == 1 || slotInfo == 1001) {
                    ImpressionCounter.increment()
                }
            }

            override fun onAdSourceLoadFilled(adInfo: ATAdInfo) {}

            override fun onAdSourceLoadFail(adInfo: ATAdInfo, adError: AdError) {
                this@AbstractAdSourceReporter.reportAdSourceError(adInfo, adError, false)
            }
        }
    /**
     * Only slot ids 1 and 1001 are handled. A bidding failure is always reported, with both codes
     * set to 0 and a prefixed message. A load failure is reported only if at least one parsed code
     * is non-zero.
     */
    private fun reportAdSourceError(adInfo: ATAdInfo, adError: AdError, bidding: Boolean) {
        val adSlotInfoParam: Int = AdSlotResolver.getAdSlotId(adInfo, statusCode)
        val isGroAd: Boolean = adSlotInfoParam == 1 || adSlotInfoParam == 1001
        if (isGroAd) {
            val ecpm: String = adInfo.networkPlacementId ?: ""
            // Truncates the scaled eCPM. For example, ecpm 2.5 gives 25000.0 and then 25000, while
            // any ecpm of 1.1 or below gives 0.
            val num: Int = this.getEcpmValue(adInfo).toInt()
            // 从完整错误信息中解析出 key 与 value 两个错误码
            val compile: Regex = Regex(StringDecoder.decode("", ""))
            val matchResults: Sequence<MatchResult> = compile.findAll(adError.fullErrorInfo)
            // Both codes default to 0. A later match of the same type overwrites an earlier one,
            // and a value that fails to parse leaves the previous code unchanged.
            var requiredKey: Int = 0
            var requiredValue: Int = 0
            for (matchResult: MatchResult in matchResults) {
                var type: String = matchResult.groupValues[1]
                var value: String = matchResult.groupValues[2].trim().toString()
                if (type == StringDecoder.decode("", "")) {
                    try {
                        requiredKey = value.toInt()
                    } catch (e: Exception) {
                    }
                }
                if (type == StringDecoder.decode("", "")) {
                    try {
                        // If the inner pattern does not match, the chain yields the string "null".
                        // toInt then throws, the catch swallows it, and requiredValue keeps its
                        // prior value.
                        requiredValue = Regex(StringDecoder.decode("", "")).matchEntire(value)?.groupValues?.get(1)?.trim().toString().toInt()
                    } catch (e: Exception) {
                    }
                }
            }
            if (bidding) {
                reportPlatformError(adSlotInfoParam, ecpm, num, 0, 0, StringDecoder.decode("", "") + adError.fullErrorInfo)
                AppLog.tag(StringDecoder.decode("", "")).error(StringDecoder.decode("", "") + adSlotInfo().slotName + StringDecoder.decode("", "") + adSlotInfoParam + StringDecoder.decode("", "") + ecpm + StringDecoder.decode("", "") + adError.fullErrorInfo)

            } else if (requiredKey != 0 || requiredValue != 0) {
                val atError: String = adError.fullErrorInfo
                reportPlatformError(adSlotInfoParam, ecpm, num, requiredKey, requiredValue, atError)
                AppLog.tag(StringDecoder.decode("", "")).error(StringDecoder.decode("", "") + adSlotInfo().slotName + StringDecoder.decode("", "") + adSlotInfoParam + StringDecoder.decode("", "") + ecpm + StringDecoder.decode("", "") + requiredKey + StringDecoder.decode("", "") + requiredValue + StringDecoder.decode("", "") + adError.fullErrorInfo)
            }
            // This check runs for both bidding and load failures. The lookup key is "key,value",
            // so codes 4001 and 0 become "4001,0".
            val sceneKeys: List<String>? = AdConfig.instance.clusterConfig.filterErrorCodes()
            // 命中配置的错误码时，为对应平台的广告位设置广告平台过滤
            if (sceneKeys != null && sceneKeys.contains(requiredKey.toString() + "," + requiredValue)) {
                AppLog.tag(StringDecoder.decode("", "")).info(
                    StringDecoder.decode("", "") + adSlotInfo().slotName +
                            StringDecoder.decode("", "") + requiredKey + StringDecoder.decode("", "") + requiredValue +
                            StringDecoder.decode("", "") + ecpm +
                            StringDecoder.decode("", "")
                )
                // Gathers the adId of every waterfall entry with platformId 1002 across the
                // bidding, price and bottom groups of each adList item. Null groups and null
                // entries are skipped, but duplicate ids are kept and filtered again.
                var adIds = mutableListOf<String?>()
                AdStats.instance.strategy?.let {
                    it.adList?.forEach {items ->
                        adIds.addAll(
                            listOfNotNull(items?.biddingConfig?.waterfall, items?.priceAD?.waterfall, items?.bottomAD?.waterfall)
                                .flatten()
                                .filter { it?.platformId == 1002 }
                                .mapNotNull { it?.adId }
                        )

                    }
                }
                adIds.forEach {
                    ATSDK.setFilterNetworkFirmIdList(it, listOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
                }
            }
        }
    }

    @JvmName("ecpmValueOf")
    fun ATAdInfo?.getEcpmValue(): Number = getEcpmValue(this)

    /**
     * Returns a Double when ecpm is strictly above 1.1, for example 1.5 becomes 15000.0. Otherwise
     * it returns Int 0, so callers' toString yields "0" rather than "0.0".
     */
    fun getEcpmValue(adInfo: ATAdInfo?): Number {
        return if (adInfo != null && adInfo.ecpm > 1.1) {
            adInfo.ecpm * 10000
        } else {
            0
        }
    }

    /**
     * Maps a decoded network name to a platform id through AdPlatformRegistry. An unmatched name,
     * or a null platform, yields 0.
     */
    fun mapNetworkNameToCode(networkName: String): Int {
        val adSourceSlot: PlatformKey? = when (networkName) {
            StringDecoder.decode("", "") -> AdPlatformRegistry.getPlatform(1)
            StringDecoder.decode("", "") -> AdPlatformRegistry.getPlatform(7)
            StringDecoder.decode("", "") -> AdPlatformRegistry.getPlatform(5)
            StringDecoder.decode("", "") -> AdPlatformRegistry.getPlatform(2)
            StringDecoder.decode("", "") -> AdPlatformRegistry.getPlatform(3)
            StringDecoder.decode("", "") -> AdPlatformRegistry.getPlatform(6)
            else -> null
        }
        return adSourceSlot?.platformId ?: 0
    }

    /**
     * statusCode is set before resolving so that this call, and later load, show and error
     * reports, use the value from contentMap.
     */
    open fun reportAdEvent(adInfo: ATAdInfo?, contentMap: Map<*, *>? = null, requestId: String?) {
        AppLog.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + contentMap)
        try {
            statusCode = contentMap?.get(StringDecoder.decode("", "")) as Int?
        } catch (e: Exception) {
        }
        val slotId: Int = AdSlotResolver.getAdSlotId(adInfo, statusCode)
        val placementId: String = adInfo?.networkPlacementId ?: ""
        val ecpm: String = this@AbstractAdSourceReporter.getEcpmValue(adInfo).toString()
        super.onLoadSuccess(slotId, placementId, ecpm, contentMap, requestId)
    }

    fun reportLoadedAd(adInfo: ATAdInfo, requestId: String?) {
        // A missing name key turns into the string "null", which matches no branch, so the slot id
        // becomes 0. In the same case the placement id becomes the string "null".
        val slotId: Int = if (networkFirmIds.contains(adInfo.networkFirmId) && adInfo.extInfoMap != null) {
            mapNetworkNameToCode(adInfo.extInfoMap?.get(StringDecoder.decode("", "")).toString())
        } else {
            AdSlotResolver.getAdSlotId(adInfo, statusCode)
        }
        val placementId = if (networkFirmIds.contains(adInfo.networkFirmId) && adInfo.extInfoMap != null) {
            adInfo.extInfoMap?.get(StringDecoder.decode("", "")).toString()
        } else {
            adInfo.networkPlacementId
        }
        val ecpm: String = this@AbstractAdSourceReporter.getEcpmValue(adInfo).toString()
        reportWin(slotId, placementId, ecpm, requestId)
    }

    /**
     * Resolves ids exactly as reportLoadedAd does, but forwards to onShown instead of reportWin.
     */
    fun reportShownAd(adInfo: ATAdInfo, requestId: String?) {
        val slotId: Int = if (networkFirmIds.contains(adInfo.networkFirmId) && adInfo.extInfoMap != null) {
            mapNetworkNameToCode(adInfo.extInfoMap?.get(StringDecoder.decode("", "")).toString())
        } else {
            AdSlotResolver.getAdSlotId(adInfo, statusCode)
        }
        val placementId = if (networkFirmIds.contains(adInfo.networkFirmId) && adInfo.extInfoMap != null) {
            adInfo.extInfoMap?.get(StringDecoder.decode("", "")).toString()
        } else {
            adInfo.networkPlacementId
        }
        val ecpm: String = this@AbstractAdSourceReporter.getEcpmValue(adInfo).toString()
        super.onShown(slotId, placementId, ecpm, requestId)
    }

}
