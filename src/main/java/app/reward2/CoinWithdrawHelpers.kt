/*
 * Collectors and listeners that drive the coin withdraw dialog. The count collector moves the coin
 * label toward each emitted total. The list collector sorts the withdraw levels, submits them,
 * selects the first and may show the guide. A loaded ad closes the host's loading and is shown in
 * the dialog's ad container; its reward starts a server task with the ad's values and posts a
 * WalletPlaceholder. The login listener opens a launcher page and logs an event on both back and
 * confirm.
 */
package app.reward2

import app.account.UserInfoActionListener
import ad.cache.AdEventListener
import ad.cache.ArgChecker as AdParamChecker
import ad.cache.FlyweightAd2 as FlyweightAd
import ads.error.ApiError
import ads.loader.AdLoadListener
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import widget.TextAnimationHelper as TextAnimation
import app.bridge.context.ToastHelper
import events.CoinEvent
import format.StringFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.promo.ui.AdRequests
import app.promo.ui.AnimationUtils
import server.task.ServerTaskParams
import service.AdService
import eventbus.EventBusCore as ServiceRegistry
import strings.StringDecoder
import app.task.TaskStore
import PelteZo.EventTracker
import DravoZa.VendorHelper

//返回与确认的处理相同：打开页面并上报事件
class ShowAdActionListener(private val fragment: CoinWithdrawFragment) : UserInfoActionListener {
    /**
     * Back and confirm both open the launcher page from the dialog's activity and log the same
     * event, while error and dismiss do nothing.
     */
    override fun onBack() {
        VendorHelper.startLauncher(fragment.requireActivity(), StringDecoder.decode("", ""))
        EventTracker.logEvent(
            "",
            "",
            ToastHelper.instance
        )
    }

    override fun onError() {

    }

    override fun onConfirm() {
        VendorHelper.startLauncher(fragment.requireActivity(), StringDecoder.decode("", ""))
        EventTracker.logEvent(
            "",
            "",
            ToastHelper.instance
        )
    }

    override fun onDismiss2(){

    }
}
//金币计数收集器，用于更新金币数量
class CountAnimationCollector(private val fragment: CoinWithdrawFragment) : FlowCollector<Int> {
    override suspend fun emit(count: Int) {
        animateCount(count)
    }

    private fun animateCount(count: Int) {
        // An empty label means nothing has been shown yet, so the first total is written directly
        // without animating.
        if (fragment.binding.coinCount.text.isEmpty()) {
            fragment.binding.coinCount.text =
                (count / TaskStore.shared.getLocalTaskManager().getProgress()).toString()
        } else {
            val tokenAmount = fragment.binding.coinCount
            // The shown text may carry a decoded marker that is stripped before parsing; toFloat
            // throws NumberFormatException if what remains is not a number.
            val startValue = tokenAmount.text.toString().let {
                if (it.contains(StringDecoder.decode("", ""))) it.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")) else it
            }.toFloat()
            val endValue = AnimationUtils.calcTargetValue(TaskStore.shared, count)
            val duration = 400L
            // Animates over 400 ms on an accelerating curve from the shown value to the target
            // that the task store gives for the new count, writing each step into the label
            // through the formatted pattern.
            ValueAnimator.ofFloat(startValue, endValue).apply {
                this.duration = duration
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    TextAnimation.TextUpdateListener(
                        tokenAmount,
                        StringFormatter.concat("%1$01.", StringDecoder.decode("", ""), "")
                    )
                )
                start()
            }
        }
    }
}

//提现项列表收集器，排序后刷新列表
class WithdrawItemListCollector(private val fragment: CoinWithdrawFragment) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        processList(value)
    }

    private suspend fun processList(items: List<WithdrawItem>) {
        // Sorting by sortOrder makes the first element the default selection; an empty list is
        // still submitted but nothing is selected.
        val sortedItems = items.sortedBy { it.sortOrder }
        fragment.adapter.submitList(sortedItems, true)
        if (sortedItems.isNotEmpty()) {
            fragment.onWithdrawItemSelected(sortedItems.first())
        }
        //列表满6项时延时200毫秒后展示引导
        if (sortedItems.size == 6) {
            // The guide shows only when exactly six levels arrive and flag B is set; the 200 ms
            // delay suspends this collector before it appears.
            if (WalletManager.instance.isFlagB()){
                delay(200)
                fragment.showGuide()
            }
        }
    }
}

//广告加载回调
class AdLoadListenerImpl(private val fragment: CoinWithdrawFragment) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd) {
        fragment.notifyHostCancel()
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            InterstitialAdListener(fragment)
        )
    }

    override fun onAdError() {
        EventTracker.logEvent("", "", ToastHelper.instance)
        // A failed load is logged and only the loading closes; no reward or task follows.
        fragment.notifyHostCancel()
    }

    private class InterstitialAdListener(private val fragment: CoinWithdrawFragment): AdEventListener{

        override fun onAdShow() {
        }

        override fun onAdClick() {
        }

        override fun onAdError(adError: ApiError) {
            EventTracker.logEvent("", "", ToastHelper.instance)
        }

        override fun onAdRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long,
                                  adActivityTime: Long,
                                  requestId: String
        ) {
            AdParamChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
            fragment.notifyHostCancel()
            fragment.showHint(StringDecoder.decode("", ""))
            // The server task gets the ad's uuid, slot, platform, id, price and activity time;
            // requestId is checked above but not passed here.
            val params = ServerTaskParams(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime
            )
            TaskStore.shared.startTask(StringDecoder.decode("", ""), params)
            val placeholder = WalletPlaceholder()
            val service = ServiceRegistry.get(AdService::class.java)
            val name = WalletPlaceholder::class.java.name
            // The WalletPlaceholder is posted on the AdService bus with its class name as the key
            // and no delay, so subscribers to that key are told.
            AdRequests.loadAd("", "", name, service, name, placeholder, 0L)
        }

    }

}

//任务完成消息：类型匹配时更新金币数
fun onTaskCompleted(fragment: CoinWithdrawFragment, taskCompletedMessage: CoinEvent) {
    // Only an event whose type equals the decoded expected type updates the dialog's coin count;
    // other events are ignored.
    if (taskCompletedMessage.eventType == StringDecoder.decode("", "")) {
        fragment.updateCoinNum(taskCompletedMessage.coinNum)
    }
}
