/*
 * Handles rewarded-ad events for a withdraw from the wallet. An error hides loading and logs an
 * event. A reward passes its ids to ArgChecker and reports an event. It then withdraws the
 * selected level through WalletManager with a WalletWithdrawResultListener, or hides loading and
 * logs when no level fits.
 */
package app.reward2

import ad.cache.ArgChecker
import ad.cache.RewardAdListener
import ads.error.ApiError
import PelteZo.EventTracker
import strings.StringDecoder
import tracking.EventLogger
import app.bridge.context.ToastHelper

class WalletWithdrawAdListener(val walletActivity: WalletActivity) : RewardAdListener {
	override fun onAdShow() {}
	override fun onAdClick() {

	}

	override fun onAdError(adError: ApiError) {
		walletActivity.hideLoading()
		EventLogger.logEvent("", "", ToastHelper)
	}

	override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
		ArgChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
		EventTracker.reportSessionEvent(StringDecoder.decode("", ""))
		// A selection of -1 is clamped to 0 for the check and the pick, so with nothing selected
		// the first item is withdrawn. An empty list goes to the else branch.
		if ((walletActivity.listAdapter.selectedPosition.coerceAtLeast(0)
						< walletActivity.adapter.items.size)) {
			WalletManager
					.withdraw(walletActivity.adapter.items.get(if (walletActivity.adapter.selectedPosition == -1) 0
					else walletActivity.adapter.selectedPosition),
							WalletWithdrawResultListener(walletActivity))
		} else {
			EventTracker.reportPendingEvent(StringDecoder.decode("", ""))
			walletActivity.hideLoading()
			EventLogger.logEvent("", "", ToastHelper)
		}
	}
}
