/*
 * Suspends for one second, then shows the ad in the fragment's binding layout and sends its events
 * to a DialogAdListener.
 */
package app.ad.dialog

import ad.cache.FlyweightAd2
import kotlinx.coroutines.delay

/** 延迟 1 秒后展示广告 */
suspend fun PopupAdFragment.delayedAdDisplay(adFlyweight: FlyweightAd2) {
    delay(1000)
    adFlyweight.show(
        requireActivity(),
        PopupAdFragment.getBindingOf(this@delayedAdDisplay).layout,
        DialogAdListener(this@delayedAdDisplay),
    )
}
