/*
 * Runs a non-cancelable reward dialog that animates a cash progress figure and then either
 * dismisses itself when the reward is ready or loads and shows a rewarded ad. initViews starts
 * everything: button animations, the progress animator, a three-second countdown that auto-clicks
 * the button, ad preloads, a CoinEvent observer and a separate ad request for the ad container. A
 * button click stamps lastShownTime and loads an ad with this fragment as listener, so onAdLoaded,
 * onAdError and the ad event callbacks continue the flow. A server reward result starts a task and
 * then, once resumed, sends the result and posts a task event.
 */
package app.ad.dialog

import NortaNia.ViewAnimations
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import ad.cache.AdEventListener
import cache.AdReporter
import ad.cache.FlyweightAd2
import databinding.OnWalletV2ClickListener
import ads.error.ApiError
import events.CoinEvent
import ads.loader.AdLoadListener
import loader.AdManager
import server.task.ServerTaskParams
import sound.SoundPlayer
import strings.StringDecoder
import app.task.RewardCallback
import task.TaskManagerImpl
import text.StringFormatter
import tip.TipHelper
import PelteZo.EventTracker
import app.bridge.context.CountdownTimer
import util.TipOptions
import util.ViewHelper
import widget.TextAnimationHelper
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

/**
 * 奖励弹窗 Fragment（显示现金进度，看广告领取奖励）
 * 功能：
 * 1. 显示现金进度动画
 * 2. 任务完成后切换奖励按钮状态
 * 3. 处理广告加载与展示逻辑
 * 4. 支持服务器奖励回调和任务触发
 */
class RewardAdFragment : BaseBindingDialogFragment<OnWalletV2ClickListener>(),
    AdLoadListener,
    AdEventListener,
    RewardCallback {

    /**
     * Read from the arguments and set to true by the matching CoinEvent; it decides whether a
     * click dismisses the dialog or loads an ad.
     */
    private var rewardReady = false    // 奖励是否可领取
    /**
     * Elapsed-realtime stamp of the last ad request, which onAdLoaded uses to keep the loading
     * state visible for at least two seconds.
     */
    private var lastShownTime = 0L    // 上次请求广告的时间
    /**
     * Holds the animators started in initViews so onDestroyView can cancel them.
     */
    private var loopAnimators: List<android.animation.Animator> = emptyList()

    override fun getAdPlacement(): String = StringDecoder.decode("", "")
    override fun getBackgroundAlpha(): Float = 0f
    override fun getThemeRes(): Int = -1
    override fun getEnterAnimation(): Int = -1

    override fun initViews() {
        // 获取参数：奖励是否已就绪和现金进度
        rewardReady = arguments?.getBoolean(StringDecoder.decode("", ""), false) ?: false
        // Progress is passed in hundredths and divided by 100 for display, so 250 animates to 2.5.
        val rewardCash = arguments?.getInt(StringDecoder.decode("", ""), 0) ?: 0

        // 设置视图样式（加载状态隐藏和不可取消）
        setLoadingVisible(false)
        setCancelable(false)

        // 奖励按钮缩放动画 + 两侧图标摇晃动画
        val scaleAnimator = ViewAnimations.createShrinkAnimator(
            binding.rewardButton
        )
        val shakeAnimator = ViewAnimations.createHandWaveAnimator(
            binding.leftIcon,
            binding.rightIcon
        )
        scaleAnimator.start()
        shakeAnimator.start()
        // Kept so the running animators can be stopped when the view is destroyed.
        loopAnimators = listOf(scaleAnimator, shakeAnimator)

        // 奖励已就绪：展示可领取状态
        if (rewardReady) {
            // Deferred until the fragment is resumed, so the ready image and sounds play only
            // while it is in the foreground; the second sound follows 1.6 seconds after the first.
            lifecycleScope.launchWhenResumed {
                ViewHelper.hideView(binding.lightView)   // 隐藏光效
                binding.rewardButton.setImageResource(R.drawable.anim_reward_ready)   // 展示领取按钮
                SoundPlayer.instance.play(R.raw.voice_reward_ready)   // 播放就绪音效
                delay(1600)
                SoundPlayer.instance.play(R.raw.se_coin_up_start)
            }
        } else if (rewardCash == 8888) {
            // Chosen only when the reward is not ready and the passed progress equals exactly
            // 8888.
            SoundPlayer.instance.play(R.raw.se_black_market_01)
            binding.rewardButton.setImageResource(R.drawable.anim_watch_video)   // 展示观看广告按钮
        } else {
            SoundPlayer.instance.play(R.raw.se_open_dialog)   // 弹窗打开音效
            binding.rewardButton.setImageResource(R.drawable.anim_get_wallet)
        }

        // 进度条动画（0到传入进度）
        val animator = ValueAnimator.ofFloat(0f, rewardCash / 100f).setDuration(1500)
        val formatter =
            StringFormatter.format("%1$01.", StringDecoder.decode("", ""), "")    // 进度格式
        // The animator runs from 0 up to the passed progress over 1.5 seconds, and the listener
        // writes each value into progressText through the formatter.
        animator.interpolator = AccelerateInterpolator() // 加速插值器

        // 动画更新文本事件（自动更新进度）
        animator.addUpdateListener(TextAnimationHelper.TextUpdateListener(binding.progressText, formatter))
        animator.start()

        // 奖励按钮点击事件（领取奖励或加载广告）
        binding.rewardButton.setOnClickListener {
            // Blocks repeated taps while an ad loads; onAdError and the CoinEvent handler make the
            // button clickable again.
            it.isClickable = false
            if (rewardReady) {
                // 奖励已就绪：关闭对话框
                EventTracker.instance.trackClick(StringDecoder.decode("", ""))
                dismissAllowingStateLoss()
            } else {
                // 未就绪：加载激励广告
                EventTracker.instance.trackClick(StringDecoder.decode("", ""))
                SoundPlayer.instance.play(R.raw.se_button_down)
                showLoading()
                // Recorded before the load so the two-second minimum in onAdLoaded counts from the
                // tap.
                lastShownTime = SystemClock.elapsedRealtime()
                // Passing this routes the load result to this fragment's onAdLoaded and onAdError.
                AdManager.marketingManager().loadAd(
                    2001,
                    listener = this, lifecycleScope = lifecycleScope
                )
            }
        }

        // 倒计时结束后自动点击按钮
        CountdownTimer.instance.startCountdown(
            3,
            lifecycleScope, {}
        ) { binding.rewardButton.performClick() }

        // 预加载广告
        AdManager.marketingManager().preloadAd(2001)
        AdManager.marketingManager().preloadAd(1020)
        // Observes CoinEvent while the lifecycle is at least STARTED and delivers on the main
        // thread; only the event whose taskId matches the decoded id is handled.
        ServiceLocator.get(EventBus::class.java)
            .observeEvent(
                this,
                CoinEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { taskCompletedMessage: CoinEvent ->
                if (taskCompletedMessage.taskId == StringDecoder.decode("", "")) {   // 判断是否为目标事件
                    // 延迟后更新进度和按钮
                    lifecycleScope.launchWhenResumed {
                        // Waits 700 ms before switching to the ready state and starting the second
                        // progress animation.
                        delay(700)
                        rewardReady = true
                        updateRewardButton()
                        // Animates from the old value to old plus bonus, so 250 with a bonus of 50
                        // goes from 2.5 to 3.0 over 1.2 seconds.
                        val expressAnimator =
                            ValueAnimator.ofFloat(
                                rewardCash / 100f,
                                (rewardCash + taskCompletedMessage.bonusCash) / 100f
                            )
                                .setDuration(1200)
                        val expressFormatter =
                            StringFormatter.format("%1$01.", StringDecoder.decode("", ""), "")
                        expressAnimator.interpolator = AccelerateInterpolator()
                        expressAnimator.addUpdateListener(
                            TextAnimationHelper.TextUpdateListener(
                                binding.progressText,
                                expressFormatter
                            )
                        )
                        expressAnimator.start()


                        ViewHelper.hideView(binding.lightView)
                        binding.rewardButton.setImageResource(R.drawable.anim_reward_ready)
                        binding.rewardButton.isClickable = true
                        SoundPlayer.instance.play(R.raw.voice_reward_ready)
                        delay(1600)
                        SoundPlayer.instance.play(R.raw.se_coin_up_start)
                        // rewardReady is already true here, so the auto-click dismisses the dialog
                        // instead of loading another ad.
                        CountdownTimer.instance.startCountdown(
                            3,
                            lifecycleScope, {}
                        ) { binding.rewardButton.performClick() }
                    }
                }
            }
        // A separate request for slot 1041, sized by the reward_ad_width dimension, whose ad is
        // shown in adContainer; its errors are ignored.
        AdManager.marketingManager()
            .requestAd(
                1041,
                resources.getDimension(R.dimen.reward_ad_width).toInt(),
                0, object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        adFlyweight.show(requireActivity(), binding.adContainer, null)
                    }

                    override fun onAdError() {}
                }, lifecycleScope
            )
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): OnWalletV2ClickListener {
        return OnWalletV2ClickListener.inflate(inflater, container, false)
    }

    // 页面恢复后回传结果并发出任务事件
    override fun notifyTaskCompleted() {
        // Waits until the fragment is resumed, then sends the result before posting the task
        // event.
        lifecycleScope.launchWhenResumed {
            sendResult(StringDecoder.decode("", ""))
            TaskManagerImpl.taskEventBus().post(StringDecoder.decode("", ""))
        }
    }

    // ----------------------------- 服务端回调处理 -----------------------------
    override fun onServerAdResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // Reports the ad, tracks the reward, starts the server task with the ad details and then
        // triggers notifyTaskCompleted.
        AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.instance.trackAdReward(StringDecoder.decode("", ""))
        // 启动任务并通知完成
        TaskManagerImpl.taskExecutor().startTask(
            StringDecoder.decode("", ""),
            ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        notifyTaskCompleted()
    }

    override fun onAdShow() {
        EventTracker.instance.trackAdShow(StringDecoder.decode("", ""))
    }

    override fun onAdClick() {
        // A click on the ad cancels the automatic close and clears the loading state.
        cancelAutoClose()
        EventTracker.instance.trackAdClick(StringDecoder.decode("", ""))
        hideLoading()
    }

    override fun onAdError(adError: ApiError) {
        binding.rewardButton.isClickable = true
    }

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        // 距请求广告不足 2 秒时补足等待再展示广告
        lifecycleScope.launchWhenResumed {
            val now = SystemClock.elapsedRealtime()
            // If the request was made at 10000 ms and the ad loads at 10500 ms, the code waits a
            // further 1500 ms; at 2000 ms or later it shows the ad at once.
            if (now - lastShownTime < 2000) {
                delay(2000 - (now - lastShownTime))
            }
            hideLoading()
            // The ad is shown over the root view with this fragment as event listener, so
            // onAdShow, onAdClick and onServerAdResult receive its callbacks.
            adFlyweight.show(requireActivity(), binding.root, this@RewardAdFragment)
        }
    }

    override fun onAdError() {
        // On a failed load, the loading state is cleared, a tip is shown and the button is enabled
        // again so the user can retry.
        hideLoading()
        TipHelper.show("", "", TipOptions.DEFAULT)
        binding.rewardButton.isClickable = true
    }

    /** The reward button in its ready state. */
    private fun updateRewardButton() {
        // Called from the CoinEvent handler before it sets the same image and clickable state
        // again.
        binding.rewardButton.setImageResource(R.drawable.anim_reward_ready)
        binding.rewardButton.isClickable = true
    }

    override fun onReward(rewardCoinNumber: Long) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the button and icon animators, which would otherwise keep running on views from
        // the destroyed binding.
        loopAnimators.forEach { it.cancel() }
    }

    override fun onError(code: Int, message: String) {
    }
}
