package ads.loader

import ValviRel.RewardAdReporter
import ad.cache.AdEventListener
import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2
import ad.gather.config.GatherConfig
import ad.gather.config.SdkFacade
import ad.parser.AdConfig2
import ad.parser.AdSlot
import ads.GdtAdFactory
import ads.error.ApiError
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ads.loader.AdConfigLoader
import app.ads.loader.ConfigManager
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the ad layer as the app's start does (its ad reporter) with GDT (platform 2) registered, and has the strategy loader hold [slots]. */
internal fun startAds(vararg slots: AdSlot) {
    val app = RuntimeEnvironment.getApplication()
    MMKV.initialize(app, app.filesDir.absolutePath)
    SdkFacade.init(app, GatherConfig.Builder().setTrackListener(RewardAdReporter()).build())
    SdkFacade.registerAdWorkshop(2, GdtAdFactory())
    val loader = ConfigManager.instance
    waitUntil { loader.state != AdConfigLoader.STATE_IDLE }
    loader.ad = AdConfig2(mapOf(2 to ""), listOf(2), slots.toList())
    loader.state = AdConfigLoader.STATE_LOADED
}

/** Runs the main looper until [done] holds (the stand-in SDKs and the loader answer there). */
internal fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Loads the ad of [slotId] through the loader, as a screen asks for it, and hands it once it has loaded. */
internal fun loadedAd(slotId: Int): FlyweightAd {
    var ad: FlyweightAd? = null
    AdLoader.instance.loadAd(slotId, adFallOutCallback = object : AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) { ad = adFlyweight as FlyweightAd }
        override fun onAdError() {}
    })
    waitUntil { ad != null }
    return ad!!
}

/** Shows [ad] in a new container on a new activity; hands the show errors it reported, and the container. */
internal fun showInNewContainer(ad: FlyweightAd2): Pair<List<ApiError>, FrameLayout> {
    val errors = mutableListOf<ApiError>()
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val container = FrameLayout(activity)
    ad.show(activity, container, object : AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdError(adError: ApiError) { errors += adError }
    })
    return errors to container
}
