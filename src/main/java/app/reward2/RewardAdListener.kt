/*
 * Handles ad callbacks for the coin reward screen. An ad error dismisses the host and reports an
 * error. A granted reward reports the event and submits a withdrawal for the item selected in the
 * fragment's adapter, with a CoinWithdrawResultCallback bound to the same fragment.
 */
package app.reward2

import ad.cache.AdEventListener
import adcore.ArgChecker
import ads.error.ApiError
import adevents.AdEventReporter
import strings.StringDecoder
import PelteZo.EventTracker
import app.bridge.context.ToastHelper

class RewardAdListener(private val fragment: CoinRewardFragment) : AdEventListener {
    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    override fun onAdError(adError: ApiError) {
        fragment.notifyHostDismiss()
        EventTracker.reportError("", "", ToastHelper)
    }

    override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        ArgChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        AdEventReporter.reportAdEvent(StringDecoder.decode("", ""))
        // coerceAtLeast maps the unselected -1 to 0, so an empty item list (0 >= 0) or a position
        // past the end stops with a close event and a dismissal instead of a withdrawal.
        if (CoinRewardFragment.adapterOf(fragment).selectedPosition.coerceAtLeast(0) >= fragment.adapter.items.size) {
            AdEventReporter.reportCloseEvent(StringDecoder.decode("", ""))
            fragment.notifyHostDismiss()
            EventTracker.reportError("", "", ToastHelper)
            return
        }
        // With nothing selected, the first item is withdrawn
        WithdrawManager.submitWithdraw(
            fragment.adapter.items[
                if (fragment.adapter.selectedPosition == -1) 0 else fragment.adapter.selectedPosition
            ], CoinWithdrawResultCallback(fragment)
        )
    }
}
