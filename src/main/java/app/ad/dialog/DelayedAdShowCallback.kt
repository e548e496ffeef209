package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import app.base.ActivityTracker

/** Shows the reward dialog's overlay ad (slot 1022), loaded after its reward video, in the dialog's ad layout. */
class DelayedAdShowCallback(private val fragment: RewardDialogFragment) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        val activity = ActivityTracker.instance.currentActivity ?: return
        adFlyweight.show(activity, fragment.binding.layout, object : AdEventListener {
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdError(adError: ApiError) {}
        })
    }
}
