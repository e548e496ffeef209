/*
 * Wraps a loaded TTFeedAd as a FeedAdItem that exposes the ad object, its view and tracking info
 * fixed when the wrapper is built.
 */
package LorbeDex

import ads.FeedAdItem
import ads.text.PlatformAdInfo
import app.ads.platform.AdPlatformRegistry
import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd

class NativeFeedAd(val ad: TTFeedAd) : FeedAdItem {
    override fun getData(): Any = ad
    override fun getView(): View? = ad.adView
    /**
     * Built once per wrapper; the !! throws when the registry has no platform for 1001.
     */
    private val trackInfo: PlatformAdInfo = PlatformAdInfo(
        0, "", "", AdPlatformRegistry.getPlatform(1001)?.platformId!!, "", 0
    )
    override fun getTrackInfo(): PlatformAdInfo = trackInfo
}
