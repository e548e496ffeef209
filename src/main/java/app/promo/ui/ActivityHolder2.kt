/*
 * Shows a full-screen reward dialog that can't be cancelled by touch or back. A tap on its button
 * loads and plays a rewarded ad, and a server-confirmed reward starts a task and shows wallet
 * progress. initViews reads the arguments and wires the buttons; the dialog is both the
 * AdLoadListener and the ad event listener, so results come back to onAdLoaded, onAdError and
 * onServerRewardResult. That last callback starts two collectors on the same stats flow: one
 * writes counts and message text, the other animates the progress bar. The nested listener and
 * collector classes keep a reference to the dialog and write straight into its binding.
 */
package app.promo.ui

import app.promo.ui.ServerRewardListener as AdEventListener
import ad.cache.FlyweightAd2
import ads.error.AdErrors
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.bridge.context.AppHolder
import logging.Logger as Logs
import app.bridge.context.makeInvisible
import app.bridge.context.showView
import events.CoinEvent
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as EventBusProvider
import app.promo.databinding.RewardBinding
import app.reward2.AppDatabase
import app.reward2.flow
import app.reward2.statsRepository
import app.reward2.WalletPlaceholder
import app.task.RewardMessage
import app.task.TaskManagerImpl
import strings.StringDecoder
import app.window.setImmersiveFullscreen
import server.task.AdRecords
import com.app.mobile.ui.core.R
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ad.cache.Checker
import ads.error.ApiError
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.animation.ColorClickableSpan
import app.reward2.WalletManager
import app.reward2.WithdrawItem
import app.task.TaskCounter
import kotlinx.coroutines.flow.FlowCollector
import strings.StringDecoder as StringCipher
import views.ViewUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 奖励弹窗
 */
internal class ActivityHolder2 : BaseRewardDialog<RewardBinding>(),
    AdLoadListener, AdEventListener {

    companion object {
        /**
         * Packs coinNum and taskPosition into the arguments; initViews reads them back with the
         * same decoded keys, so both sides must change together.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): ActivityHolder2 {
            val fragment = ActivityHolder2()
            fragment.arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum)
                putString(StringDecoder.decode("", ""), taskPosition)
            }
            return fragment
        }
    }

    override fun getEventPrefix(): String =
        StringDecoder.decode("", "")
    /**
     * Matched against CoinEvent.name and passed to TaskManagerImpl as the task key; it stays empty
     * until initViews runs.
     */
    private var taskPosition: String = ""
    /**
     * Published as a RewardMessage in onDismiss; it is 0 when the arguments are missing or lack
     * the key.
     */
    internal var coinNum: Int = 0
    /**
     * A dim of 0.9 with MATCH_PARENT width and height makes the dialog cover the whole screen.
     */
    override fun getDimAmount(): Float =
        0.9f
    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        // getInt already returns 0 for an absent key, and the elvis operator covers null
        // arguments.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // These two calls block outside touches and the back key, which leaves the close button as
        // the in-dialog way out.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        // fadeView is made visible first, then its alpha runs from 0.1 to 1 over 300 ms; the
        // animator's callbacks are empty.
        lifecycleScope.launch {
            binding.fadeView.showView()
            ValueAnimator.ofFloat(0.1f, 1f).apply {
                duration = 300
                addUpdateListener { binding.fadeView.alpha = it.animatedValue as Float }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
        }
        // Preloads slot 2000, the same slot the reward button loads.
        AdManager.instance.preload(2000)
        // Ignore repeated taps within 700 ms
        var lastClickTime = 0L
        // lastClickTime is a local captured by the lambda, so it persists across clicks. For
        // example, taps at 5000 ms and 5500 ms differ by 500, so the second is dropped; a tap at
        // 5701 ms passes.
        binding.rewardButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 700L) {
                lastClickTime = SystemClock.elapsedRealtime()
                notifyHostAction()
                // The dialog is passed as the listener, so the result lands in onAdLoaded or
                // onAdError below.
                AdManager.instance.load(2000, listener = this@ActivityHolder2, scope = lifecycleScope)
            }
        }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        // The subscription is bound to this dialog's lifecycle at STARTED and delivered on
        // Main.immediate; events whose name differs from taskPosition are skipped.
        EventBusProvider[EventBus::class.java].subscribe<CoinEvent>(
            this,
            state = Lifecycle.State.STARTED,
            dispatcher = Dispatchers.Main.immediate
        ) { event ->
            if (event.name != taskPosition) return@subscribe
            // The host is told to dismiss and cancel before the delayed text coroutine is launched
            // with the matching event.
            notifyHostDismiss()
            notifyHostCancel()
            lifecycleScope.launch {
                DelayedTextCoroutine(lifecycleScope, event)
            }
        }
    }

    /**
     * Loads slot 1041 at the dimension's width with height 0. On success it reveals adContainer,
     * preloads another 1041 for the next request, and shows the ad with an AdListener; load errors
     * are ignored.
     */
    fun loadRewardAd() {
        AdManager.instance.load(
            1041, width = resources.getDimension(
                R.dimen.HuuH892uu6u
            ).toInt(), height = 0, object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    binding.adContainer.showView()
                    // This reads resources through AppHolder.context rather than the fragment, and
                    // the !! throws if that context is null.
                    AdManager.instance.preload(
                        1041, width = AppHolder.context!!.resources.getDimension(
                            R.dimen.HuuH892uu6u
                        ).toInt(), height = 0
                    )
                    adFlyweight.show(
                        requireActivity(),
                        container = binding.adContainer,
                        AdListener(this@ActivityHolder2)
                    )
                }

                override fun onAdError() {}
            }, lifecycleScope
        )
    }

    override fun onAdShow() {}
    /**
     * A click on the rewarded ad preloads slot 1040 at the same width.
     */
    override fun onAdClick() {
        AdManager.instance.preload(
            1040, width = resources.getDimension(
                R.dimen.HuuH892uu6u
            ).toInt(), height = 0
        )
    }

    /**
     * The error overload that carries an ApiError comes from the ad event listener role; it logs
     * and cancels the host exactly like the load failure below.
     */
    override fun onAdError(adError: ApiError) {
        Logs.log(StringDecoder.decode("", ""))
        notifyHostCancel()
    }

    /**
     * hintView is hidden, then the ad is shown inside rootLayout with this dialog as the event
     * listener, so reward confirmation arrives in onServerRewardResult.
     */
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        notifyHostCancel()
        binding.hintView.makeInvisible()
        adFlyweight.show(requireActivity(), binding.rootLayout, listener = this@ActivityHolder2)
    }

    override fun onAdError() {
        Logs.log(StringDecoder.decode("", ""))
        notifyHostCancel()
    }

    /**
     * Builds AdRecords from six of the verified fields (requestId is not passed on) and starts the
     * task under taskPosition, then starts both flow observers.
     */
    override fun onServerRewardResult(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long,
        adActivityTime: Long, requestId: String
    ) {
        showHint(StringDecoder.decode("", ""))
        TaskManagerImpl.shared.startTask(
            taskPosition, AdRecords(
                uuid, slotId, platformId, adId, price, adActivityTime
            )
        )
        // Each observer collects in its own coroutine, so for a given emission the order between
        // text and bar updates is not fixed.
        observeCoinFlow()
        observeTaskFlow()
    }

    /**
     * collect suspends until lifecycleScope is cancelled; each call adds one more collector.
     */
    fun observeCoinFlow() {
        lifecycleScope.launch {
            AppDatabase.instance.statsRepository().flow().collect(ScoreCollector(this@ActivityHolder2))
        }
    }

    fun observeTaskFlow() {
        lifecycleScope.launch {
            AppDatabase.instance.statsRepository().flow().collect(AnimatedProgressCollector(this@ActivityHolder2))
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): RewardBinding = RewardBinding.inflate(inflater, container, false)

    /**
     * Hides the close button, then shrinks rootLayout from 1 to 0 over 300 ms; the real dismissal
     * happens only in onAnimationEnd.
     */
    override fun dismissAllowingStateLoss() {
        with(binding) {
            closeButton.makeInvisible()
        }
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val scaleValue = it.animatedValue as Float
                binding.rootLayout.scaleX = scaleValue
                binding.rootLayout.scaleY = scaleValue
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The explicit super target is required: an unqualified call here would
                    // resolve to this override and restart the animation.
                    super@ActivityHolder2.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * rewardListener is notified first, then three bus messages are posted, and only then does the
     * base class finish dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        EventBusProvider[EventBus::class.java].put(RewardMessage(coinNum))
        EventBusProvider[EventBus::class.java].put(WalletPlaceholder())
        EventBusProvider[EventBus::class.java].put(NoviceState(false))
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Immersive fullscreen is reapplied on every resume.
        requireActivity().setImmersiveFullscreen(true)
    }

    /**
     * Used for the ad shown in loadRewardAd; both an error and a verification hide rewardButton.
     */
    private class AdListener(private val holder: ActivityHolder2) : AdEventListener {
        override fun onAdShow() {
        }

        override fun onAdClick() {
        }

        override fun onAdError(adError: ApiError) {
            ViewUtils.hideView(holder.binding.rewardButton)
        }

        override fun onAdVerify(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            // Report the verified ad for analytics
            Checker.log("", "", uuid, "", "", adId, "", "", requestId)
            ViewUtils.hideView(holder.binding.rewardButton)
        }
    }

    private class ScoreCollector(private val holder: ActivityHolder2) :
        FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            collectScores(value)
        }

        private suspend fun collectScores(value: List<WithdrawItem>) {
            // If no item is available, it returns early and leaves every view untouched.
            val listItem = value.firstOrNull { it.available } ?: return

            // This is integer division: 500 points with a progress of 100 gives 5. A progress of 0
            // makes it throw.
            val coinAmount =
                listItem.points / TaskCounter.shared.localTaskManager.getProgress().toInt()
            holder.binding.countText.text = coinAmount.toString()

            val amountMoney = AnimationUtils.calculateProgress(
                TaskCounter.shared,
                WalletManager.instance.amountFlow.value.toFloat()
            )
            TaskCounter.shared.localTaskManager.getProgress()

            // When the converted wallet amount reaches coinAmount, a fixed message is shown.
            // Otherwise the shortfall is rounded HALF_UP to two places, for example 5 − 3.456 =
            // 1.544 becomes 1.54.
            if (amountMoney >= coinAmount) {
                holder.binding.messageText.text = StringCipher.decode("", "")
            } else {
                val diff = coinAmount.toDouble() - amountMoney
                val diffDollar = BigDecimal.valueOf(diff)
                    .setScale(2, RoundingMode.HALF_UP)

                val firstText = diffDollar.toString()
                val lastText = coinAmount.toString()

                val fullText = "" + firstText + "" + lastText + ""

                val spannableString = SpannableString(fullText)
                val spanColor = Color.parseColor(StringCipher.decode("", ""))
                val clickableSpan = object : ColorClickableSpan(spanColor) {
                    override fun onClick(widget: View) {
                    }
                }

                // If the marker is absent, indexOf returns -1 and setSpan, which starts at index
                // 2, throws.
                val endIndex = spannableString.indexOf(StringCipher.decode("", ""), 0)

                spannableString.setSpan(
                    clickableSpan,
                    2,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.binding.messageText.text = spannableString
            }
            // The bar is reset and its max set to coinAmount, the scale against which
            // AnimatedProgressCollector's value is drawn.
            holder.binding.progressBar.progress = 0
            holder.binding.progressBar.max = coinAmount
        }
    }

    private class AnimatedProgressCollector(private val holder: ActivityHolder2) :
        FlowCollector<List<WithdrawItem>> {

        override suspend fun emit(value: List<WithdrawItem>) {
            animateProgress(value)
        }

        /**
         * The emitted list is ignored. The wallet amount is converted by calculateProgress and
         * animated from 0 to that value over 1 s with deceleration; toInt drops any fraction.
         */
        private suspend fun animateProgress(value: List<WithdrawItem>) {
            val amountMoney = WalletManager.instance.amountFlow.value.toFloat()
            val amountProgress = AnimationUtils.calculateProgress(
                TaskCounter.shared,
                amountMoney
            )

            holder.binding.progressBar.progress = 0
            val progressAnimator = ValueAnimator.ofInt(0, amountProgress.toInt()).apply {
                duration = 1000
                interpolator = DecelerateInterpolator()
                addUpdateListener { setProgressFromAnimator(it) }
                addListener(AnimationListener(holder))
            }
            progressAnimator.start()
        }

        private fun setProgressFromAnimator(animator: ValueAnimator) {
            val progress = animator.animatedValue as Int
            holder.binding.progressBar.progress = progress
        }

        private class AnimationListener(private val holder: ActivityHolder2) :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            /**
             * rewardView appears only once the progress animation has ended.
             */
            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.showView(holder.binding.rewardView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }
}
