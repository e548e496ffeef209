package app.adactivity

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import app.ads.EmulatorCheck
import app.promo.ui.AdEligibility
import config.AdConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

/** The travel screens' interstitial slot. */
private const val TRAVEL_SLOT = 1020

/** Whether an ad may be shown here, as the other travel screens decide it. */
private fun adsMayShow() = AdConfig.isEnabled() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()

/** Which travel screen is showing (category 16 flights, 17 trains). */
data class AdInitParams(val categoryId: Int, val screenName: String)

/** The travel screens' ad set-up: it keeps the showing screen and asks for its interstitial ahead. */
object AdSdkManager {
    var current: AdInitParams? = null
        private set

    fun init(context: Context, params: AdInitParams) {
        current = params
        if (adsMayShow()) AdLoader.getInstance().preload(TRAVEL_SLOT)
    }
}

/** The interstitial shown, by chance, when the user leaves a travel screen. */
class InterstitialAdHelper(private val activity: ComponentActivity) {

    /** On back: with [probability] shows the interstitial and runs [onClosed] when it closes; else runs it at once. */
    fun show(
        scope: CoroutineScope,
        slot: String,
        screenName: String,
        probability: Float,
        listener: AdEventListener,
        onClosed: () -> Unit
    ) {
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!adsMayShow() || Random.nextFloat() >= probability) return onClosed()
                AdLoader.getInstance().load(TRAVEL_SLOT, listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        val content = activity.findViewById<ViewGroup>(android.R.id.content)
                        adFlyweight.show(activity, content, object : AdEventListener by listener {
                            override fun onAdError(adError: ApiError) {
                                listener.onAdError(adError)
                                onClosed()
                            }

                            override fun onAdReport(
                                uuid: String, slotId: Int, platformId: Int, adId: String,
                                price: Long, adActivityTime: Long, requestId: String
                            ) {
                                listener.onAdReport(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
                                onClosed()
                            }
                        })
                    }

                    override fun onAdError() = onClosed()
                }, scope = scope)
            }
        })
    }
}
