/*
 * Handles rewarded-ad events for RewardActivity. Show and click do nothing, and errors are only
 * logged. A reward is tracked, the progress dialog is closed and a hint is shown. After that, a
 * server task is started with the reward's details.
 */
package app.reward2

import ad.cache.AdEventListener
import ad.cache.AdTracker
import ads.error.ApiError
import logging.Logger as AppLog
import app.log.level.LogLevel
import strings.StringDecoder
import app.task.TaskHolder
import server.task.ServerTaskParams

class AdLoadCallback(private val activityRef: RewardActivity) : AdEventListener {
    override fun onAdShow() = Unit

    override fun onAdError(adError: ApiError) {
        AppLog.log("", "", LogLevel.DEFAULT)
    }

    override fun onAdClick() = Unit

    override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdTracker.track("", "", uuid, "", "", adId, "", "", requestId)
        activityRef.dismissProgressDialog()
        activityRef.showHint(StringDecoder.decode("", ""))
        // The task params copy the reward callback's uuid, slot, platform, ad id, price and
        // activity time unchanged.
        val params = ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
        TaskHolder.shared.startTask(StringDecoder.decode("", ""), params)
    }
}
