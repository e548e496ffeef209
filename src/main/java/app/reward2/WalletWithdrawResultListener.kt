/*
 * Reacts to the wallet's withdraw answer. On SUCCESS it hides the loading view and shows a cash
 * fragment for the withdrawn amount. When the adapter's chosen level is claimable, it also lowers
 * the ad count and posts the coin and wallet events on the bus. On any other code it only hides
 * the loading view and logs the outcome.
 */
package app.reward2

import PelteZo.EventTracker
import androidx.fragment.app.FragmentActivity
import app.task.ServerTaskManager
import com.app.mobile.ui.core.createCashAd
import dispatch.EventDispatcher
import eventbus.EventBusProvider
import eventbus.ServiceLocator
import events.CoinEvent
import strings.StringDecoder
import tracking.EventLogger
import uikit.NumberFormats
import app.bridge.context.ToastHelper

class WalletWithdrawResultListener(val walletActivity: WalletActivity) : WithdrawCallback {
	override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) {
		EventTracker.reportPendingEvent(StringDecoder.decode("", ""))
		if (withdrawErrorCode === WithdrawErrorCode.SUCCESS) {
			walletActivity.hideLoading()
			val activity: FragmentActivity? = walletActivity
			if (activity != null) {
				// The cash shown is the item's amount divided by the local task manager's progress
				// divisor.
				val amount = withdrawItemData.amount / ServerTaskManager.getLocalTaskManager().getProgress()
				val fragment = createCashAd(NumberFormats.formatRatio(amount, 1, null).toString())
				fragment.show(activity.getSupportFragmentManager(), StringDecoder.decode("", ""))
			}
			// A selectedPosition of -1 means no row is chosen, so the first row is checked
			// instead; claimable holds for an enabled level that is not done.
			if ((walletActivity.adapter.items.get(if (walletActivity.adapter.selectedPosition == -1) 0
							else walletActivity.adapter.selectedPosition).claimable)) {
				WalletManager.reduceAdCount()
				val event = CoinEvent("", 0)
				ServiceLocator.get(EventBusProvider::class.java).postDelayed(CoinEvent::class.java.name, event, 0L)
				val taskEvent = WalletPlaceholder()
				val eventBus = ServiceLocator.get(EventBusProvider::class.java)
				val name = WalletPlaceholder::class.java.name
				EventDispatcher.dispatch("", "", name, eventBus, name, taskEvent, 0L)
			}
		} else {
			EventTracker.reportPendingEvent(StringDecoder.decode("", ""))
			walletActivity.hideLoading()
			EventLogger.logEvent("", "", ToastHelper)
		}
	}
}
