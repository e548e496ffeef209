/*
 * Shows a full-screen reward dialog that the user cannot dismiss with the back key or by tapping
 * outside. An entry animation runs on the coin layer, and when it ends the looping hand animations
 * and an ad preload start. Meanwhile the progress text counts up to the current total. Tapping the
 * reward image requests a rewarded ad, and completing that ad starts a server task for this
 * dialog's taskPosition. A CoinEvent with a matching taskPosition then marks the reward claimed
 * and animates the progress to the new total. Every dismissal first shrinks the coin layer, and
 * onDismiss publishes the final progress on the event bus.
 */
package app.promo.ui

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.MarketingManager
import app.animation.NumberTextAnimator
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import events.CoinEvent
import NortaNia.ViewAnimations
import logging.Logger
import app.promo.databinding.RewardDialogBinding2
import app.reward2.WalletPlaceholder
import app.task.RewardCallback
import app.task.RewardMessage
import app.task.ServerTaskManager
import strings.StringDecoder
import app.util.ViewUtils
import display.WindowUtils
import com.app.mobile.ui.core.R
import server.task.ServerTaskParams

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 奖励对话框
 * 手掌、金币层、进度文本分别播放不同动画
 */

class RewardAdDialog3 : BaseRewardDialog<RewardDialogBinding2>(),
    AdLoadListener,
    AdEventListener, RewardCallback {

    /**
     * 静态对象，用于初始化对象时传递参数
     */
    companion object Factory {
        /**
         * Puts the coin count and the optional taskPosition into the arguments Bundle, so they
         * survive fragment recreation, and initViews reads them back; a null taskPosition later
         * falls back to a decoded default.
         */
        fun newInstance(
            coinNum: Int,
            taskPosition: String? = null) = RewardAdDialog3().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum) // 传递金币数量
                putString(StringDecoder.decode("", ""), taskPosition) // 传递taskPosition
            }
        }
    }

    /**
     * Starts as the coin count passed in and grows by each matching CoinEvent's coinNum; onDismiss
     * reports this value in RewardMessage.
     */
    private var progress = 0
    /**
     * Once true, a tap on the reward image dismisses the dialog instead of requesting another ad.
     */
    private var rewardClaimed = false
    private var taskPosition: String = ""
    /**
     * Holds the two looping animators so onDestroyView can cancel them; they are assigned right
     * after the entry animation starts.
     */
    private var loopAnimators: List<Animator> = emptyList()

    /**
     * 事件前缀
     */
    override fun getEventPrefix() = StringDecoder.decode("", "")

    /**
     * 背景弹窗不遮挡
     */
    override fun getDimAmount() = 0.0f
    /**
     * Together with the zero dim amount, the dialog fills the window without darkening what lies
     * behind it.
     */
    override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        // If arguments are missing, progress falls back to 0.
        progress = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        //显式禁止点击弹窗外部区域时关闭弹窗
        setCancelableOnTouchOutside(false)
        // With both cancel flags off, the dialog can only be closed through the close button, a
        // tap after the reward is claimed, or a direct dismiss call.
        setCancelable(false)
        //显式禁止返回键关闭弹窗
        val handAnimation = ViewAnimations.createShrinkAnimator(binding.rewardImage)
        val handWaveAnimator = ViewAnimations.createHandWaveAnimator(binding.handLeft, binding.handRight)
        val dialogEnterAnimator = ViewAnimations.createDialogEnterAnimator(binding.coinLayer)
        dialogEnterAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The looping animations and the preload of ad 2000 wait until the coin layer has
            // finished entering.
            override fun onAnimationEnd(animation: Animator) {
                handAnimation.start()
                handWaveAnimator.start()
                MarketingManager.get().preload(2000)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        dialogEnterAnimator.start()
        loopAnimators = listOf(handAnimation, handWaveAnimator)
        binding.rewardImage.setImageResource(R.drawable.reward_button_watch)
        // After 250 ms the close button appears, and the progress text animates from 0 to
        // targetProgress(progress) over 1200 ms with acceleration; the update listener writes each
        // frame's value using format.
        lifecycleScope.launch {
            delay(250L)
            ViewUtils.showView(binding.closeButton)
            //创建进度动画对象，从0增长到当前进度
            val progressAnimator = ValueAnimator.ofFloat(
                0f,
                ServerTaskManager.shared.targetProgress(progress.toFloat())
            ).setDuration(1200L)
            val format = "%1\$01." + StringDecoder.decode("", "") + ""
            progressAnimator.interpolator = AccelerateInterpolator()
            progressAnimator.addUpdateListener(NumberTextAnimator.UpdateListener(binding.progressText, format))
            progressAnimator.start()
        }
        // 700毫秒内的重复点击忽略
        var lastClickTime = 0L
        binding.rewardImage.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
                if (rewardClaimed) {
                    dismissAllowingStateLoss()
                } else {
                    lastClickTime = SystemClock.elapsedRealtime()
                    showHint(StringDecoder.decode("", ""))
                    // Requests ad 2000 and routes its callbacks to this dialog's AdEventListener
                    // and AdLoadListener overrides.
                    MarketingManager.get().requestAd(2000, listener = this, scope = lifecycleScope)
                }
            }
        }
        binding.closeButton.setOnClickListener {
            //直接关闭,不再弹广告
            dismissAllowingStateLoss()
        }
        // Loads slot 1041 with a width of dialog_ad_width in pixels and a height argument of 0,
        // independently of the rewarded ad. When it loads, adFrame is shown, and it is hidden
        // again on a show error or on completion. A load failure changes nothing.
        MarketingManager.get().load(
            1041,
            resources.getDimension(R.dimen.dialog_ad_width).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    ViewUtils.showView(binding.adFrame)
                    adFlyweight.show(requireActivity(), binding.adFrame, object : AdEventListener {
                        override fun onAdShow() {
                        }

                        override fun onAdClick() {
                        }

                        override fun onAdError(adError: ApiError) {
                            ViewUtils.hideView(binding.adFrame)
                        }

                        override fun onAdComplete(
                            uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
                        ) {
                            ViewUtils.hideView(binding.adFrame)
                        }
                    })
                }

                override fun onAdError() {
                }
            },
            lifecycleScope
        )

        //以生命周期上下文协程环境订阅事件
        ServiceLocator.instance.get(EventBus::class.java)
            .subscribe(
                subscriber = this,
                eventType = CoinEvent::class.java.name,
                //生命周期低于STARTED时不接收事件
                minState = Lifecycle.State.STARTED,
                //协程环境,用于切换到指定协程环境,
                context = Dispatchers.Main.immediate,
                replayLast = false,
                action1 = { taskCompletedMessage: CoinEvent ->
                    //只处理与本弹窗taskPosition对应的金币事件
                    if (taskCompletedMessage.taskPosition == taskPosition) {
                        // From here on, the reward image tap dismisses the dialog, and the claimed
                        // images replace the watch button.
                        rewardClaimed = true
                        binding.rewardImage.setImageResource(R.drawable.reward_button_claimed)
                        binding.claimedBadge.setImageResource(R.drawable.reward_badge_claimed)
                        //通知宿主弹窗消失事件
                        notifyHostDismiss()
                        // Animates from the old total to the new one over 1000 ms. For example,
                        // with progress 30 and coinNum 20 it runs from targetProgress(30) to
                        // targetProgress(50), and then progress becomes 50. progress is increased
                        // after the animator starts, which is why the start value uses the old
                        // total.
                        lifecycleScope.launch {
                            delay(250L)
                            //创建进度动画对象
                            val progressAnimator = ValueAnimator.ofFloat(
                                ServerTaskManager.shared.targetProgress(progress.toFloat()),
                                ServerTaskManager.shared.targetProgress((progress + taskCompletedMessage.coinNum).toFloat())
                            ).setDuration(1000L)
                            val format = "%1\$01." + StringDecoder.decode("", "") + ""
                            progressAnimator.interpolator = AccelerateInterpolator()
                            progressAnimator.addUpdateListener(NumberTextAnimator.UpdateListener(binding.progressText, format))
                            progressAnimator.start()
                            progress += taskCompletedMessage.coinNum
                        }

                    }
                }
            )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding2 {
        return RewardDialogBinding2.inflate(inflater, container, false)
    }

    /**
     * Every dismissal in this class goes through this override. It hides the close button and
     * scales the coin layer from 1 to 0 over 300 ms. The real dismiss runs only in onAnimationEnd
     * through the superclass call.
     */
    override fun dismissAllowingStateLoss() {
        ViewUtils.hideView(binding.closeButton)
        val scaleDown = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.coinLayer.scaleX = scale
                binding.coinLayer.scaleY = scale
            }
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    super@RewardAdDialog3.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        scaleDown.start()
    }

    /**
     * Notifies rewardListener, then posts RewardMessage with the final progress and a
     * WalletPlaceholder, both with delay 0, before the base class handles the dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        val rewardMessage = RewardMessage(progress)
        ServiceLocator.instance.get(EventBus::class.java)
            .post(RewardMessage::class.java.name, rewardMessage, 0L)
        val walletPlaceholder = WalletPlaceholder()
        ServiceLocator.instance.get(EventBus::class.java)
            .post(WalletPlaceholder::class.java.name, walletPlaceholder, 0L)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the orientation lock on every resume, not only the first one.
        WindowUtils.lockOrientation(requireActivity(), true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the two looping animators are cancelled here; the progress and scale animators are
        // not in the list.
        loopAnimators.forEach { it.cancel() }
    }

    override fun onAdShow() {
    }

    /**
     * A click on the rewarded ad triggers a preload of slot 1040 at the same dialog width.
     */
    override fun onAdClick() {
        MarketingManager.get().preload(1040, resources.getDimension(R.dimen.dialog_ad_width).toInt(), 0)
    }

    /**
     * A show error logs and calls notifyHostDismiss; this dialog itself stays open.
     */
    override fun onAdError(adError: ApiError) {
        Logger.logError(StringDecoder.decode("", ""))
        notifyHostDismiss()
    }

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        //关闭弹窗动画，显示广告
        notifyHostDismiss()
        adFlyweight.show(requireActivity(), binding.adContainer, this)
    }

    override fun onError(code: Int, message: String) {
        Logger.logError(StringDecoder.decode("", ""))
        // A load error with code and message is handled like the other errors: it logs and calls
        // notifyHostDismiss.
        notifyHostDismiss()
    }

    override fun onReward(rewardCoinNumber: Long) {
    }

    override fun onAdError() {
        Logger.logError(StringDecoder.decode("", ""))
        // The parameterless load error takes the same path, with a log and notifyHostDismiss.
        notifyHostDismiss()
    }

    /**
     * Shows a hint and starts the server task keyed by taskPosition, passing the ad's details
     * except requestId. The CoinEvent subscription in initViews handles a later event for the same
     * taskPosition.
     */
    override fun onAdComplete(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        showHint(StringDecoder.decode("", ""))
        ServerTaskManager.shared.startTask(taskPosition, ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
    }
}
