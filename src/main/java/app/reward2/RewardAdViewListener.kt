/*
 * Handles an ad load result for RewardActivity: success closes the progress dialog and shows the
 * ad in the binding's contentLayout, with RewardActivityAdListener taking its events; failure
 * tracks an event and closes the dialog.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import app.bridge.context.AppHolder
import PelteZo.EventTracker
class RewardAdViewListener(private val activity: RewardActivity) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        activity.dismissProgressDialog()
        adFlyweight.show(activity, activity.binding.contentLayout, RewardActivityAdListener(activity))
    }

    override fun onAdError() {
        EventTracker.track("", "", AppHolder.instance)
        activity.dismissProgressDialog()
    }

}
