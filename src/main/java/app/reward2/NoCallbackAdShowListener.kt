package app.reward2

import ad.cache.AdBaseModule
import ads.loader.AdManager
import androidx.constraintlayout.widget.ConstraintLayout

class NoCallbackAdShowListener(private val activityRef: RewardActivity) : AdManager.AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdBaseModule.FlyweightAd2) {
        val container: ConstraintLayout = activityRef.binding.root
        adFlyweight.show(activityRef, container, null)
    }
    override fun onAdError() {}
}
