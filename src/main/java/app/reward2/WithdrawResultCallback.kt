/*
 * Finishes a withdrawal for CoinHomeActivity, reporting every result first. SUCCESS hides loading
 * and shows a cash dialog. If the selected adapter item is enabled, it then uses up one ad count,
 * posts a CoinEvent and starts an ad request tied to a TaskRunnable. Any other code reports again,
 * hides loading and shows a toast.
 */
package app.reward2

import PelteZo.EventTracker
import app.bridge.context.AppHolder
import app.bridge.context.formatPercentLong
import events.CoinEvent
import app.promo.ui.AdRequests
import app.task.TaskStore
import strings.StringDecoder
import app.bridge.context.ToastHelper
import com.app.mobile.ui.core.createCashAd
import eventbus.BusProvider
import eventbus.EventChannel

class WithdrawResultCallback(private val coinHome: CoinHomeActivity) : WithdrawCallback {

    // 系统提现结果 响应接口
    override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) {
        // 上报事件
        EventTracker.instance.reportEvent(StringDecoder.decode("", ""))

        when (withdrawErrorCode) {
            WithdrawErrorCode.SUCCESS -> {
                coinHome.dismissLoading()
                if (coinHome != null) {
                    // The dialog text is the withdrawn amount divided by the local task manager's
                    // progress, run through formatPercentLong and turned into a string.
                    createCashAd((withdrawItemData.amount / TaskStore.shared.getLocalTaskManager().progress).formatPercentLong().toString()).show(
                        coinHome.supportFragmentManager,
                        StringDecoder.decode("", "")
                    )
                }
                // Reads the enabled flag from the item at the adapter's current position, not from
                // withdrawItemData, so that position must still index into items.
                if (coinHome.adapter.items[coinHome.adapter.position].enabled) {
                    // 扣除广告次数
                    WalletManager.instance.reduceAdCount()
                    val coinEvent = CoinEvent("", 0)
                    val busProvider = BusProvider.instance
                    val coinChannel = busProvider.getBus(EventChannel::class.java)
                    val coinEventName = CoinEvent::class.java.name
                    coinChannel.postEvent(coinEventName, coinEvent, 0L)
                    val taskRunnable = TaskRunnable()
                    val taskChannel = busProvider.getBus(EventChannel::class.java)
                    val taskEventName = TaskRunnable::class.java.name
                    // The TaskRunnable class name is passed as the event name both before and
                    // after the channel, which is the same EventChannel bus that received the
                    // CoinEvent.
                    AdRequests.loadAd(
                        "",
                        "",
                        taskEventName,
                        taskChannel,
                        taskEventName,
                        taskRunnable,
                        0L
                    )
                }
            }
            else -> {
                EventTracker.instance.reportEvent(StringDecoder.decode("", ""))
                coinHome.dismissLoading()
                ToastHelper.showToast(
                    "",
                    "",
                    AppHolder.instance
                )
            }
        }
    }
}
