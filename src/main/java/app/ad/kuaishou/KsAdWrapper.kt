package app.ad.kuaishou

import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import com.kwad.sdk.api.KsScene

abstract class KsAdWrapper(adInfo: AdSlotInfo) : FlyweightAd(adInfo) {
    // Built on first use; a missing platform ad id falls back to 0
    @JvmField
    val sceneLazy: Lazy<KsScene> = lazy { configureBuilder(KsScene.Builder(adInfo.platformAdId?.toLong() ?: 0L)).build() }

    open fun configureBuilder(builder: KsScene.Builder): KsScene.Builder = builder

    fun getScene(): KsScene = sceneLazy.value

    fun formatEcpm(originalECPM: Int?): String = (originalECPM ?: 0).toString()
}
