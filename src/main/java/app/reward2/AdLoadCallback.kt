package app.reward2

import ad.cache.AdBaseModule
import ad.cache.AdTracker
import ads.error.AdErrors
import logging.Logger as AppLog
import app.log.level.LogLevel
import strings.StringDecoder
import app.task.TaskHolder
import app.task.record.AdRecords

class AdLoadCallback(private val activityRef: RewardActivity) : AdBaseModule.AdEventListener {
    override fun onAdShow() = Unit

    override fun onAdError(adError: AdErrors.ApiError) {
        AppLog.log("", "", LogLevel.DEFAULT)
    }

    override fun onAdClick() = Unit

    override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdTracker.track("", "", uuid, "", "", adId, "", "", requestId)
        activityRef.dismissProgressDialog()
        activityRef.showHint(StringDecoder.decode("", ""))
        val params = AdRecords.ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
        TaskHolder.shared.startTask(StringDecoder.decode("", ""), params)
    }
}
