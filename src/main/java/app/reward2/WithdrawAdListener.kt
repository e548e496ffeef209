/*
 * Shows a loaded ad inside the reward activity's content layout, with a WithdrawAdViewListener
 * handling its events; a load failure hides the loading indicator and records a tracking event.
 */
package app.reward2

import ads.loader.AdLoadListener
import ad.cache.FlyweightAd2
import app.bridge.context.AppHolder
import PelteZo.EventTracker
class WithdrawAdListener(private val activity: RewardActivity) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        adFlyweight.show(activity, activity.binding.contentLayout, WithdrawAdViewListener(activity))
    }

    override fun onAdError() {
        activity.hideLoading()
        EventTracker.track("", "", AppHolder.instance)
    }
}
