/*
 * Reacts to rewarded-ad events for the wallet screen. A click shows marketing ad 1040, sized to
 * the screen's pixel width and the marketing ad height dimension. An error closes the progress
 * dialog and logs an event. A reward passes its ids to ArgChecker, shows a hint, starts a server
 * task with the reward's data, and dispatches a WalletPlaceholder on the event bus.
 */
package app.reward2

import ad.cache.ArgChecker
import ad.cache.RewardAdListener
import ads.error.ApiError
import ads.loader.MarketingManager
import app.task.ServerTaskManager
import com.app.mobile.ui.core.R
import dispatch.EventDispatcher
import eventbus.EventBusProvider
import eventbus.ServiceLocator
import display.ScreenMetrics
import server.task.ServerTaskParams
import strings.StringDecoder
import tracking.EventLogger
import app.bridge.context.ToastHelper

class WalletAdEventListener(
        val walletActivity: WalletActivity,
		val activity: WalletActivity) : RewardAdListener {

	override fun onAdShow() {
	}

	override fun onAdClick() {
		MarketingManager.instance.showAd(1040,
				ScreenMetrics.getPixelSize(activity),
				walletActivity.resources.getDimension(R.dimen.marketing_ad_height).toInt())
	}

	override fun onAdError(adError: ApiError) {
		walletActivity.dismissProgressDialog()
		EventLogger.logEvent("", "", ToastHelper)
	}

	override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
		ArgChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
		walletActivity.showHint(StringDecoder.decode("", ""))
		// ServerTaskParams carries every reward field except requestId, which only goes to the
		// argument check.
		ServerTaskManager.startTask(StringDecoder.decode(
		"", ""),
				ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
		val taskEvent = WalletPlaceholder()
		val eventBus = ServiceLocator.get(EventBusProvider::class.java)
		// The placeholder's class name is passed with the event and the bus from the
		// ServiceLocator.
		val name = WalletPlaceholder::class.java.name
		EventDispatcher.dispatch("", "", name, eventBus, name, taskEvent, 0L)
	}
}
