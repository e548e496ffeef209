package app.reward2

import ad.cache.AdBaseModule
import ads.loader.AdManager
import androidx.constraintlayout.widget.ConstraintLayout
import logging.Logger as AppLog
import app.log.level.LogLevel

class AdShowListener(private val activityRef: RewardActivity) : AdManager.AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdBaseModule.FlyweightAd2) {
        activityRef.dismissProgressDialog()
        val container: ConstraintLayout = activityRef.binding.root
        adFlyweight.show(activityRef, container, AdLoadCallback(activityRef))
    }
    override fun onAdError() {
        AppLog.log("", "", LogLevel.DEFAULT)
        activityRef.dismissProgressDialog()
    }
}
