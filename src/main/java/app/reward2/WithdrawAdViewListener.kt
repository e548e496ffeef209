/*
 * Handles rewarded-ad events for a withdrawal on RewardActivity: a granted reward checks the ad
 * arguments and reports a cash-out for the selected adapter item via WalletManager, with
 * WithdrawResultListener getting the result. Ad errors hide loading and track an event.
 */
package app.reward2

import ad.cache.ArgChecker as AdBaseModule
import ad.cache.AdEventListener
import ads.error.ApiError
import app.bridge.context.AppHolder
import PelteZo.EventTracker
class WithdrawAdViewListener(private val activity: RewardActivity) : AdEventListener {

    override fun onAdReward(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdBaseModule.checkArgs(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        // The position must be below items.size before items is indexed; at or past the end, no
        // cash-out is reported, loading is hidden and an event is tracked.
        if (RewardActivity.peekAdapter(activity).position < activity.adapter.items.size) {
            WalletManager.instance.reportCashOut(
                activity.adapter.items[activity.adapter.position], WithdrawResultListener(
                    activity
                )
            )
        } else {
            activity.hideLoading()
            EventTracker.track("", "", AppHolder.instance)
        }
    }

    /**
     * Show and click events need no action in this flow.
     */
    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    override fun onAdError(adError: ApiError) {
        activity.hideLoading()
        EventTracker.track("", "", AppHolder.instance)
    }
}
