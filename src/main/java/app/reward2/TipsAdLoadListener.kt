/*
 * Shows a loaded ad inside the coin reward fragment's ad container and hands its events to a
 * RewardAdListener for the same fragment. A failed load reports an event, asks the fragment's host
 * to dismiss, then reports an error.
 */
package app.reward2

import ad.cache.FlyweightAd2
import adevents.AdEventReporter
import ads.loader.AdLoadListener
import strings.StringDecoder
import PelteZo.EventTracker
import app.bridge.context.ToastHelper

class TipsAdLoadListener(private val fragment: CoinRewardFragment) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        AdEventReporter.reportAdShowEvent(StringDecoder.decode("", ""))
        // requireActivity throws if the fragment is no longer attached to an activity when the
        // load completes.
        adFlyweight.show(
            fragment.requireActivity(),
            CoinRewardFragment.bindingOf(fragment).adContainer,
            RewardAdListener(fragment)
        )
    }

    override fun onAdError() {
        AdEventReporter.reportAdShowEvent(StringDecoder.decode("", ""))
        fragment.notifyHostDismiss()
        EventTracker.reportError("", "", ToastHelper)
    }
}
