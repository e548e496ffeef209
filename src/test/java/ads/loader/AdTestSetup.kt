package ads.loader

import ValviRel.RewardAdReporter
import ad.gather.config.GatherConfig
import ad.gather.config.SdkFacade
import ad.parser.AdConfig2
import ad.parser.AdSlot
import ads.GdtAdFactory
import android.os.Looper
import app.ads.loader.AdConfigLoader
import app.ads.loader.ConfigManager
import com.tencent.mmkv.MMKV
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
