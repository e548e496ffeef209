/*
 * Shows a full-screen dialog that tracks how many ad tasks the user has done toward a cash-out
 * goal of five, and allows cash-out once the goal is met. Progress and goal live in two view-model
 * flows. Collectors redraw the counter and bar from those flows, and coin events on the event bus
 * re-read progress from WalletManager.adCount. A one-hour window anchored at
 * WalletManager.lastTime drives a countdown that restarts itself each time it lapses. Below the
 * goal, the cash-out button loads an ad into the dialog and records its revenue.
 */
package app.reward2

import adload.AdLoadListener
import adload.AdLoader
import aderror.AdError
import adinfo.AdShowInfo
import ad.cache.AdEventListener
import adshow.AdTrace
import ad.cache.FlyweightAd2
import app.base.BindingHostBase
import strings.StringDecoder
import databinding.CashOutDialogBinding
import eventbus.EventBus
import eventbus.EventBusHolder
import events.CoinEvent
import posting.EventPoster
import prompt.PromptToast
import app.reward2.AdTaskRecords as AdRecords
import display.ScreenMetrics
import servertime.TimeSync as ServerTime
import app.bridge.context.ToastHelper
import util.AppToast
import app.bridge.context.Countdown
import util.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CashOutDialog : BindingHostBase<CashOutDialogBinding>() {
    @JvmField
    var task: WalletItemData? = null
    private val viewModel: CashOutViewModel by viewModels()

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.85f

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        task = parseProductEntry(arguments?.getString(StringDecoder.decode("", "")))
        viewModel.coinFlow.value = task?.coin ?: 0
        // 初始化 ViewModel 数据
        viewModel.progressFlow.value = WalletManager.adCount
        // The goal is set to five here, the same literal the countdown reset compares adCount
        // against.
        viewModel.totalFlow.value = 5
        // 初始化 UI 组件
        binding.dismissButton.setOnClickListener { onDismissClick(it) }
        binding.cashOutButton.setOnClickListener { onCashOutClick(it) }
        // 订阅进度更新
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progressFlow.collect { progress ->
                    binding.progressText.text = progress.toString()
                    // Percent of the goal: progress 3 with total 5 gives 100 * 3 / 5 = 60. A
                    // progress above total gives more than 100.
                    binding.progressBar.progress = (100f * progress / viewModel.totalFlow.value).toInt()
                    // Once the goal is reached, the total label is replaced and the hint hidden.
                    // Nothing in this collector restores them if progress later drops.
                    if (progress >= viewModel.totalFlow.value) {
                        binding.totalText.text = StringDecoder.decode("", "")
                        ViewUtils.hideView(binding.hintView)
                    }
                }
            }
        }
        // 订阅总数更新
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.totalFlow.collect { total ->
                    binding.slashText.text = "/$total"
                    // Both collectors compute the bar, so whichever flow emits last decides its
                    // value.
                    binding.progressBar.progress = (100f * viewModel.progressFlow.value / total).toInt()
                }
            }
        }
        // 订阅金币收集事件
        EventBusHolder.get(EventBus::class.java).subscribe(this, CoinEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: CoinEvent ->
            viewModel.progressFlow.value = WalletManager.adCount
            if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
                PromptToast.show("", "", AppToast)
            } else {
                AppToast.show("${viewModel.totalFlow.value - viewModel.progressFlow.value}个任务就能提现了哦～")
            }
        }
        startCountdown()
        // 显示广告布局
        ViewUtils.showView(binding.adView)
        binding.adView.load()
    }

    /**
     * Keeps a one-hour window starting at WalletManager.lastTime, and starts a new window now if
     * the old one has already ended. The remaining seconds are handed to Countdown, which updates
     * the label each tick. For example, a lastTime 20 minutes ago gives (3600000 - 1200000) / 1000
     * = 2400 seconds.
     */
    private fun startCountdown() {
        lifecycleScope.launch {
            val lastTime = WalletManager.lastTime
            if (lastTime + 3600000 < ServerTime.currentTimeMillis()) {
                WalletManager.lastTime = ServerTime.currentTimeMillis()
            }
            val remainingTime = ((WalletManager.lastTime + 3600000 - ServerTime.currentTimeMillis()) / 1000).toInt()
            Countdown.start(
                duration = remainingTime,
                scope = lifecycleScope,
                onTick = { secondsLeft ->
                    binding.countdownText.text = "${ServerTime.formatDuration(secondsLeft)} 后进度清零"
                },
                onComplete = {
                    lifecycleScope.launch {
                        // 延迟 1 秒
                        delay(1000)
                        // 检查是否到达计时终点
                        if (WalletManager.lastTime + 3600000 <= ServerTime.currentTimeMillis()) {
                            // Runs after the one-second delay, once the window has really ended. A
                            // count below five is reduced and the views are redrawn directly,
                            // bypassing the view-model flows; a count of five or more is kept. A
                            // new window then starts and startCountdown calls itself.
                            if (WalletManager.adCount < 5) {
                                WalletManager.reduceAdCount()
                                binding.progressBar.progress = 0
                                binding.progressText.text = WalletManager.adCount.toString()
                                binding.slashText.text = "/5"
                            }
                            // 记录当前时间
                            WalletManager.lastTime = ServerTime.currentTimeMillis()
                            // 重新开始计时
                            startCountdown()
                        }
                    }
                }
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CashOutDialogBinding {
        return CashOutDialogBinding.inflate(inflater, container, false)
    }

    fun onDismissClick(view: View) {
        // The allowing-state-loss variant lets the dialog close even after the host's state has
        // been saved.
        dismissAllowingStateLoss() // 关闭弹窗
    }

    fun onCashOutClick(view: View) {
        // At the goal, the dialog closes and passes the task to walletItemListener. Otherwise it
        // shows a toast and requests an ad, calling notifyHostAction first and notifyHostCancel
        // once loading succeeds or fails.
        if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
            dismissAllowingStateLoss() // 关闭弹窗
            walletItemListener?.onWalletItemSelected(task)
        } else {
            ToastHelper.showToast(StringDecoder.decode("", ""))
            // 加载广告
            notifyHostAction()
            AdLoader.instance().load(2000, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    // The ad is shown only while the fragment has an activity; if it has none, the
                    // loaded ad is not shown.
                    activity?.let {
                        notifyHostCancel()
                        // 显示广告
                        adFlyweight.show(it, binding.adLayout, object : AdEventListener {
                            override fun onAdShow() {
                            }

                            override fun onAdClick() {
                                // Each click reports 1040 together with the screen orientation and
                                // the ad height converted to whole pixels.
                                AdLoader.instance().reportAd(1040, ScreenMetrics.getOrientation(it), resources.getDimension(R.dimen.ad_height).toInt())
                            }

                            override fun onAdError(adError: AdError) {
                                notifyHostCancel()
                                PromptToast.show("", "", AppToast)
                            }

                            // Each revenue callback logs a trace, reports an action and stores the
                            // show info in AdRecords. It then posts an AdShownEvent on the bus
                            // under its class name, with 0L as the last argument.
                            override fun onAdRevenue(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                AdTrace.print("", "", uuid, "", "", adId, "", "", requestId)
                                reportAction(StringDecoder.decode("", ""))
                                AdRecords.record(StringDecoder.decode("", ""), AdShowInfo(uuid, slotId, platformId, adId, price, adActivityTime))
                                // 通过事件总线广播广告展示
                                val event = AdShownEvent()
                                val bus = EventBusHolder.get(EventBus::class.java)
                                val name = AdShownEvent::class.java.name
                                EventPoster.post("", "", name, bus, name, event, 0L)
                            }
                        })
                    }
                }

                override fun onAdError() {
                    notifyHostCancel()
                    PromptToast.show("", "", AppToast)
                }
            }, scope = lifecycleScope)
        }
    }

    override fun onResume() {
        // notifyHostCancel runs on every resume, including when the dialog comes back after a
        // shown ad.
        super.onResume()
        notifyHostCancel()
    }
}
