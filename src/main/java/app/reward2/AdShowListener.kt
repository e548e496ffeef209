/*
 * Shows a loaded ad inside RewardActivity's root layout with an AdLoadCallback, hiding the
 * progress dialog first; a load error is logged and also hides the dialog.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import androidx.constraintlayout.widget.ConstraintLayout
import logging.Logger as AppLog
import app.log.level.LogLevel

class AdShowListener(private val activityRef: RewardActivity) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        activityRef.dismissProgressDialog()
        val container: ConstraintLayout = activityRef.binding.root
        adFlyweight.show(activityRef, container, AdLoadCallback(activityRef))
    }
    override fun onAdError() {
        AppLog.log("", "", LogLevel.DEFAULT)
        activityRef.dismissProgressDialog()
    }
}
