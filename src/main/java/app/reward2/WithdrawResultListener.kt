/*
 * Handles a withdrawal result for the reward activity, and both branches hide loading first. On
 * success it shows a cash dialog with the converted amount. When the selected item requires coins,
 * it also lowers the ad count and posts a CoinEvent with no delay. Any other error code only
 * records a tracking event.
 */
package app.reward2

import app.bridge.context.AppHolder
import app.bridge.context.roundDouble
import events.CoinEvent
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import strings.StringDecoder
import app.task.TaskStore
import PelteZo.EventTracker
import com.app.mobile.ui.core.createCashAd

class WithdrawResultListener(private val activity: RewardActivity) : WithdrawCallback {

    override fun onWithdraw(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) {
        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            activity.hideLoading()
            // Divides the withdrawn amount by the local task progress and then calls
            // roundDouble(1); for example, 3.0 over 2.0 gives 1.5 before rounding.
            val amount = (withdrawItemData.amount / TaskStore.shared.getLocalTaskManager().progress).roundDouble(1)
            createCashAd(amount.toString()).show(activity.supportFragmentManager, StringDecoder.decode("", ""))
            // Reads the item at the adapter's current position; only items flagged requiresCoin
            // trigger the coin bookkeeping.
            if (activity.adapter.items[activity.adapter.position].requiresCoin) {
                WalletManager.instance.reduceAdCount()
                ServiceLocator.instance.getService(EventBus::class.java).post(
                    CoinEvent::class.java.name, CoinEvent("", 0), 0L
                )
            }
        } else {
            activity.hideLoading()
            EventTracker.track("", "", AppHolder.instance)
        }
    }
}
