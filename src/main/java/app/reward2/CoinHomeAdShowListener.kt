/*
 * Handles the coin home screen's ad load. A failure reports a session event, closes the screen's
 * loading and shows a toast. A loaded ad is reported and shown in the screen's ad container,
 * followed by an AdLoadListener bound to the same screen.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadCallback
import PelteZo.EventTracker
import app.bridge.context.AppHolder
import strings.StringDecoder
import app.bridge.context.ToastHelper

class CoinHomeAdShowListener(val coinHome: CoinHomeActivity) : AdLoadCallback {

    override fun onAdError() {
        // 上报会话事件
        EventTracker.instance.reportSessionEvent(StringDecoder.decode("", ""))
        coinHome.dismissLoading()
        ToastHelper.showToast(
            "",
            "",
            AppHolder.instance
        )
    }

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        // 上报会话事件
        EventTracker.instance.reportSessionEvent(StringDecoder.decode("", ""))
        adFlyweight.showIn(coinHome, coinHome.binding.adContainer, AdLoadListener(coinHome))
    }
}
