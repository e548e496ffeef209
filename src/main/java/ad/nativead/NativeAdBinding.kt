/*
 * Wraps a possibly null NativeAd and its view as a NativeAdInfo, and carries a replaceable
 * PlatformAdInfo tracking record that getTrackInfo returns.
 */
package ad.nativead

import ads.text.NativeAdInfo
import ads.text.PlatformAdInfo
import android.view.View
import app.ads.platform.AdPlatformRegistry
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd

class NativeAdBinding(val nativeAd: NativeAd?, val adView: ATNativeAdView?) :
    NativeAdInfo {
    override fun getData(): NativeAd? = nativeAd

    override fun getView(): View? = adView
    /**
     * Set when the object is constructed; the !! throws if the registry has no platform for 1002,
     * so construction fails in that case.
     */
    private var trackInfo = PlatformAdInfo(
        0,
        "",
        "",
        AdPlatformRegistry.getPlatform(1002)?.platformId!!,
        "",
        0
    )

    fun setTrackInfo(info: PlatformAdInfo) {
        this.trackInfo = info
    }

    override fun getTrackInfo() = trackInfo
}
