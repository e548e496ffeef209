/*
 * Resolves the mediation SDK's network firm id on an ATAdInfo to a platform record in
 * AdPlatformRegistry, returning either that record's app id or its platform id.
 */
package ads.adapter

import com.anythink.core.api.ATAdInfo
import app.ads.platform.AdPlatformRegistry

/**
 * Only firm ids 15, 8 and 22 resolve; a null receiver, any other id or an unregistered platform
 * yields "".
 */
fun ATAdInfo?.getNetworkName(): String {
    return when (this?.networkFirmId) {
        15 -> AdPlatformRegistry.getPlatform(1)
        8 -> AdPlatformRegistry.getPlatform(2)
        22 -> AdPlatformRegistry.getPlatform(3)
        else -> null
    }?.platformAppId ?: ""
}

/**
 * A matched but unregistered platform throws NullPointerException. Firm id 101483 gives platform
 * 1001's id, and an unmatched id gives defaultSlotId, or 0 when that is null.
 */
fun ATAdInfo?.getAdSlotId(defaultSlotId: Int? = 0): Int {
    return when (this?.networkFirmId) {
        15 -> AdPlatformRegistry.getPlatform(1)!!.platformId
        8 -> AdPlatformRegistry.getPlatform(2)!!.platformId
        22 -> AdPlatformRegistry.getPlatform(3)!!.platformId
        2 -> AdPlatformRegistry.getPlatform(8)!!.platformId
        6 -> AdPlatformRegistry.getPlatform(6)!!.platformId
        28 -> AdPlatformRegistry.getPlatform(5)!!.platformId
        29 -> AdPlatformRegistry.getPlatform(7)!!.platformId
        101603, 101483 -> AdPlatformRegistry.getPlatform(1001)!!.platformId
        35 -> AdPlatformRegistry.getPlatform(1000)!!.platformId
        else -> defaultSlotId ?: 0
    }
}
