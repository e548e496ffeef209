/*
 * Shows a loaded ad inside the root layout of RewardActivity's binding. Load errors are ignored.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import androidx.constraintlayout.widget.ConstraintLayout

class NoCallbackAdShowListener(private val activityRef: RewardActivity) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        val container: ConstraintLayout = activityRef.binding.root
        adFlyweight.show(activityRef, container, null)
    }
    override fun onAdError() {}
}
