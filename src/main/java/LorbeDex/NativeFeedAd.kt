package LorbeDex

import ads.FeedAdItem
import ads.text.PlatformAdInfo
import app.ads.platform.AdPlatformRegistry
import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd

class NativeFeedAd(val ad: TTFeedAd) : FeedAdItem {
    override val data: Any
        get() = ad
    override val view: View?
        get() = ad.adView
    override val trackInfo: PlatformAdInfo = PlatformAdInfo(
        0, "", "", AdPlatformRegistry.getPlatform(1001)?.platformId!!, "", 0
    )
}
