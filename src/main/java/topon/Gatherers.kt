package topon

import com.anythink.interstitial.api.ATInterstitial
import com.b.w.core.detail.FieldGather
import com.kwad.sdk.api.KsInterstitialAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import util.FieldRequestIdGather

// GatherEntry's gatherers for TopOn's ads
class ATRewardWrapper : FieldGather()
class ATAdInfoWrapper : FieldGather()
class PluginInfoProvider : FieldGather()   // ATSplashAd
class ATInterstitialWrapper : FieldGather()
class ATRewardReqid : FieldRequestIdGather()
class ATAdInfoReqid : FieldRequestIdGather()

/** The SDK classes a TopOn ad of one network firm may hold (8 GDT, 28 Kuaishou), by TopOn's ad source type. */
object AdListener {
    @JvmStatic
    fun getNetworkClasses(adSourceAdType: Int): HashMap<Int, List<Class<*>>> = hashMapOf(
        8 to listOf<Class<*>>(UnifiedInterstitialAD::class.java),
        28 to listOf<Class<*>>(KsInterstitialAd::class.java),
    )
}

/** Network firms whose ad is looked for among [fallbackClasses]. */
object AdService {
    @JvmField
    var networkIds: Map<Int, String>? = null

    @JvmField
    var fallbackClasses: List<Class<*>> = listOf(ATInterstitial::class.java)
}
