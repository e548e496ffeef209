/*
 * A full-screen, non-cancelable reward dialog that loads a rewarded ad when the reward button is
 * tapped and reports an ad record for the task position when that ad closes. It then waits on the
 * event bus: an ActionEvent dismisses it at once, and a CoinEvent whose name equals taskPosition
 * leads, through an optional follow-up ad, to rewardCoins, which dismisses once resumed. A
 * four-second Interval is paused and resumed as window focus changes. After the ad container fades
 * in, an endless pulse animator starts on the reward button, and onDestroyView cancels it. Each
 * shown ad also schedules a delayed overlap ad on slot 1020 unless OverlapAdGuard blocks it.
 */
package app.promo.ui

import app.promo.ui.AdClickListener as AdEventListener
import logging.Logger as AdLog
import adcore.FlyweightAd
import aderror.AdError
import app.promo.ui.AdLoadErrorListener as AdLoadListener
import adloader.AdManager
import analytics.EventReporter
import app.bridge.context.AppContextHolder
import appcontext.AppHolder
import app.bridge.context.showView
import appcontext.makeInvisible
import appdata.AppDataCenter
import dialogbinding.RewardAdDialogBinding
import com.app.mobile.ui.core.R
import logging.Logger as DebugLog
import eventbus.EventBus
import eventbus.ServiceLocator
import events.ActionEvent
import events.CoinEvent
import logging.Logger
import records.AdRecord
import app.task.TaskManager
import strings.StringDecoder
import app.bridge.context.ToastHelper
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import androidx.core.animation.doOnEnd
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.cache.AdBaseModule
import ad.cache.AdHandle
import app.ads.AdDialogUtils
import PelteZo.EventTracker
import app.animation.ColorClickableSpan
import app.base.ActivityTracker
import app.reward2.WalletManager
import app.reward2.WithdrawItem
import strings.StringDecoder as StringCipher
import app.task.LocalTaskManager
import app.util.TextUtil
import ads.loader.AdLoader
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import com.app.mobile.ui.core.createCoinAd
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector
import ads.ArgChecker
import ad.cache.FlyweightAd2
import ads.error.ApiError
import events.EventNameBuilder

/**
 * Implements both the load and the event listener so it can pass itself to loadAd in
 * onRewardButtonClick and to showInto in onAdLoaded; the rewarded ad's callbacks therefore come
 * back to this instance.
 */
class RewardAdDialogFragment : BaseRewardDialog<RewardAdDialogBinding>(), AdLoadListener, AdEventListener {
    /**
     * Set true in initViews and false in rewardCoins just before dismissal; it is public so other
     * code can read it.
     */
    var isShowing: Boolean = false
    /**
     * Last focus state seen by observeWindowFocus; it starts false, so the first poll that finds
     * focus counts as a change.
     */
    private var windowFocus = false
    /**
     * While this stays null, the CoinEvent handler skips the follow-up ad and calls rewardCoins
     * directly.
     */
    private var adPosition: Int? = null
    private var firstResume = true
    /**
     * Kept so onDestroyView can cancel the infinite animator; it is only created after the fade-in
     * ends, so it can still be null then.
     */
    private var rewardPulseAnimator: Animator? = null

    /**
     * Every event name reported by this dialog starts with this value, and it reads the lazy
     * novice flag, so arguments must already be set.
     */
    override fun getEventPrefix(): String {
        return StringDecoder.decode(if (novice) "" else "", "")
    }

    /**
     * Falls back to a default decoded string when there are no arguments or the key is missing; it
     * is matched against CoinEvent.name and used as the key for reportAdRecord.
     */
    private val taskPosition: String by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }
    /**
     * False when the fragment has no arguments or the key is absent.
     */
    private val novice: Boolean by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    companion object {
        /**
         * Stores both values in the arguments bundle, so they are still there when the system
         * recreates the fragment; the keys must match the ones the lazy properties read.
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): RewardAdDialogFragment {
            return RewardAdDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), taskPosition)
                    putBoolean(StringDecoder.decode("", ""), novice)
                }
            }
        }
    }

    /**
     * 倒计时间隔，4 秒，1 秒一次
     */
    private val countdownInterval: Interval by lazy {
        // Created lazily, on the first pause or resume from a focus change or a CoinEvent.
        Interval(4L, 1L, TimeUnit.SECONDS).apply {
            subscribe { }.finish { }
        }
    }

    /**
     * With full-screen width and height below, the dialog covers the window and dims what lies
     * behind it by 0.9.
     */
    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getHeight(): Int {
        return LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardAdDialogBinding {
        return RewardAdDialogBinding.inflate(inflater, container, false)
    }

    override fun onAdClicked() {
    }

    /**
     * Reports the show and preloads slot 1041 at the dimension-based size. After 5000 ms it loads
     * slot 1020 into contentLayout with no event listener, unless OverlapAdGuard is blocked. The
     * delay runs in lifecycleScope, so it is dropped if the fragment is destroyed first.
     */
    override fun onAdShow() {
        EventReporter.reportShowEvent("${getEventPrefix()}_reward_ad_show")
        val adManager = AdManager.getInstance()
        val context = AppContextHolder.context!!
        adManager.preloadAd(1041, context.resources.getDimension(R.dimen.HuuH892uu6u).toInt(), 0)
        lifecycleScope.launch {
            delay(5000L)
            if (!OverlapAdGuard.isBlocked()) {
                EventReporter.reportPurchaseEvent("${getEventPrefix()}_overlap_ad_trigger")
                AdManager.getInstance().loadAd(1020, listener = object : AdLoadListener {
                    override fun onAdLoaded(ad: FlyweightAd) {
                        activity?.let { ad.showInto(it, binding.contentLayout, null) }
                    }

                    override fun onAdLoadError() {
                    }
                }, scope = lifecycleScope)
            }
        }
    }

    /**
     * Only logs; the loading state and the button are left as they are.
     */
    override fun onAdError(adError: AdError) {
        DebugLog.log("", "", AppHolder)
    }

    /**
     * Hides the spinner, then shows the ad with this as its listener, so onAdShow and onAdClose
     * land here. Slot 1020 is preloaded ahead of the overlap request in onAdShow. If there is no
     * activity, the ad is not shown.
     */
    override fun onAdLoaded(ad: FlyweightAd) {
        hideLoading()
        EventReporter.reportLoadEvent("${getEventPrefix()}_reward_ad_load_success")
        activity?.let { ad.showInto(it, binding.contentLayout, this) }
        AdManager.getInstance().preloadAd(1020)
    }

    /**
     * Shows a toast and clears the spinner started by the click flow.
     */
    override fun onAdLoadError() {
        ToastHelper.show(StringDecoder.decode("", ""))
        hideLoading()
    }

    /**
     * Shows a loading message after the ad closes and hands TaskManager a record of the ad for
     * this task position; the dialog stays open until a matching CoinEvent or an ActionEvent
     * arrives.
     */
    override fun onAdClose(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdLog.log("", "", uuid, "", "", adId, "", "", requestId)
        EventReporter.reportCloseEvent("${getEventPrefix()}_reward_ad_close")
        showLoading(StringDecoder.decode("", ""))
        TaskManager.reportAdRecord(taskPosition, AdRecord(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    override fun initViews() {
        isShowing = true
        // Sets the window type before anything is shown, so the dialog sits at
        // LAST_APPLICATION_WINDOW.
        dialog?.window?.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)
        observeFlow()
        // Waits until resumed, then fades adContainer from 0.1 to 1.0 alpha over 300 ms; the pulse
        // on rewardButton starts only when the fade ends.
        lifecycleScope.launchWhenResumed {
            binding.adContainer.showView()
            val animator = ValueAnimator.ofFloat(0.1f, 1.0f)
            animator.duration = 300
            animator.addUpdateListener {
                binding.adContainer.alpha = animator.animatedValue as Float
            }
            animator.doOnEnd {
                rewardPulseAnimator = createPulseAnimator(binding.rewardButton).apply { start() }
            }
            animator.start()
        }
        // Preloaded so the load in onRewardButtonClick can be served from slot 2000 quickly.
        AdManager.getInstance().preloadAd(2000)
        // Back press and outside taps cannot dismiss, so only the close button, the countdown
        // finish or bus events close the dialog.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        binding.rewardButton.setOnClickListener { onRewardButtonClick(it) }
        binding.closeButton.setOnClickListener { onCloseButtonClick(it) }
        // Active only while STARTED and run on Main.immediate; any ActionEvent dismisses the
        // dialog, whatever it carries.
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this, ActionEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: ActionEvent ->
            lifecycleScope.launch {
                dismissAllowingStateLoss()
            }
        }

        // Any CoinEvent pauses the countdown, but only one whose name equals taskPosition goes on
        // to the reward path.
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this, CoinEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { coinEvent: CoinEvent ->
            lifecycleScope.launch {
                countdownInterval.pause()
            }
            if (coinEvent.name == taskPosition) {
                // The follow-up ad is tried only when a position is set and AdManager reports an
                // ad for it. A load error still calls rewardCoins, so dismissal never waits on
                // that ad.
                if (adPosition != null && AdManager.getInstance().hasAd(adPosition!!, 0, 0)) {
                    AdManager.getInstance().loadAd(adPosition!!, listener = object : AdLoadListener {
                        override fun onAdLoaded(ad: FlyweightAd) {
                            activity?.let { ad.showInto(it, binding.contentLayout, null) }
                            rewardCoins(coinEvent.coinNum)
                        }

                        override fun onAdLoadError() {
                            rewardCoins(coinEvent.coinNum)
                        }
                    }, scope = lifecycleScope)
                } else {
                    rewardCoins(coinEvent.coinNum)
                }
            }
        }

        // Each time the lifecycle enters CREATED, a focus listener is added to the decor view;
        // focus changes drive onWindowFocusChanged, which pauses or resumes the countdown.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                dialog?.window?.decorView?.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus ->
                    onWindowFocusChanged(hasFocus)
                }
            }
        }
    }

    /**
     * The pulse animator repeats forever and touches binding views, so it is cancelled and dropped
     * here along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rewardPulseAnimator?.cancel()
        rewardPulseAnimator = null
    }

    /**
     * 创建脉冲动效
     */
    internal fun createPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1f, 1.1f).apply {
            addUpdateListener { animator ->
                buttonViews.forEach {
                    it.scaleX = animator.animatedValue as Float
                    it.scaleY = animator.animatedValue as Float
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    /**
     * 处理奖励按钮点击事件
     */
    private fun onRewardButtonClick(v: View) {
        v.isClickable = false
        notifyHostAction()
        EventReporter.reportEvent("${getEventPrefix()}_click")
        EventReporter.reportPurchaseEvent("${getEventPrefix()}_reward_ad_trigger")
        AdManager.getInstance().loadAd(2000, listener = this, scope = lifecycleScope)
    }

    /**
     * 处理关闭按钮点击事件
     */
    private fun onCloseButtonClick(v: View?) {
        EventReporter.reportEvent("${getEventPrefix()}_close")
        binding.closeButton.makeInvisible()
        val noviceState = RewardNoviceState(novice)
        ServiceLocator.get(EventBus::class.java).postEvent(RewardNoviceState::class.java.name, noviceState, 0L)
        this.dismissAllowingStateLoss()
    }

    /**
     * 处理奖励增加逻辑
     */
    private fun rewardCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            isShowing = false
            dismissAllowingStateLoss()
        }
    }

    /**
     * Logs a message, then resumes the countdown on focus gain and pauses it on focus loss.
     */
    private fun onWindowFocusChanged(focused: Boolean) {
        if (focused) {
            Logger.log(StringDecoder.decode("", ""))
            countdownInterval.resume()
        } else {
            Logger.log(StringDecoder.decode("", ""))
            countdownInterval.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    /**
     * Loads slot 1041 into adFrame with the same size arguments as the preload in onAdShow; load
     * errors are ignored.
     */
    fun loadOverlayAd() {
        AdManager.getInstance().loadAd(1041, resources.getDimension(R.dimen.HuuH892uu6u).toInt(), 0, object : AdLoadListener {
            override fun onAdLoaded(ad: FlyweightAd) {
                activity?.let { ad.showInto(it, binding.adFrame, null) }
            }

            override fun onAdLoadError() {
            }
        }, lifecycleScope)
    }

    /**
     * Each call starts another collector in lifecycleScope that runs until the scope ends; emitted
     * values are discarded.
     */
    private fun observeFlow() {
        lifecycleScope.launch {
            AppDataCenter.getStore().observe().collect { }
        }
    }


    /**
     * Builds a coin ad for coinNum and wires its reward and dismiss listeners, then clears
     * dismissListener. It shows the ad through AdDialogUtils on the activity's fragment manager,
     * notifies the host of cancel and dismiss, and dismisses. If there is no activity, the ad is
     * skipped but the host calls and the dismissal still run.
     */
    private suspend fun adLoadRoutine(coinNum: Int) {
        val coinAd = createCoinAd(coinNum)
        coinAd.setOnRewardListener(rewardListener)
        coinAd.setOnDialogDismissListener(getAdController())
        dismissListener = null
        activity?.supportFragmentManager?.let { fm -> AdDialogUtils.showAdDialog("", "", fm, "", "",coinAd, fm) }
        notifyHostCancel()
        notifyHostDismiss()
        dismissAllowingStateLoss()
    }

    /**
     * Colours the spanned text and does nothing when clicked.
     */
    class NoOpClickableSpan(color: Int) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {}
    }

    /**
     * Preloads slot 1020 on both success and error, so a later overlap request has a candidate. On
     * success it shows the ad in adContainer on ActivityTracker's current activity, with an
     * OverlayAdCloseListener.
     */
    private val adLoadListener =
        object : ads.loader.AdLoadListener {

            override fun onAdLoaded(adFlyweight: FlyweightAd2
            ) {
                AdLoader.getInstance().preload(1020)
                // 广告加载上报成功
                EventTracker.logEvent(TextUtil.concat(eventPrefix, "_overlap_ad_load_success"))

                ActivityTracker.getInstance().currentActivity?.let { act ->
                    adFlyweight.show(act, binding.adContainer, OverlayAdCloseListener())
                }
            }

            override fun onAdError() {
                AdLoader.getInstance().preload(1020)
            }
        }

    /**
     * For the selected item, targetNum = coins / kRate and currentNum is the wallet amount
     * converted by coinsToCash. For example, coins 3000 and kRate 100 give targetNum 30;
     * currentNum 12.5 gives a remaining 17.5, shown as 17.50 after HALF_UP scaling, and progress
     * 12 of 30. If no item is selected, nothing changes.
     */
    private inner class ProgressFlowCollector : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            value.find { it.selected }?.let { selectedItem ->
                val targetCash = selectedItem.coins
                val kRate = LocalTaskManager.shared.getLocalTaskManager().getProgress().toInt()
                val targetNum = targetCash / kRate
                binding.progressCount.text = targetNum.toString()
                val currentCash = WalletManager.amountFlow.value.toFloat()
                val currentNum = LocalTaskManager.shared.coinsToCash(currentCash)
                if (currentNum >= targetNum) {
                    binding.amountText.text = StringCipher.decode("", "")
                } else {
                    val intermediateStr = "" + BigDecimal.valueOf(
                        targetNum.toDouble() - currentNum.toDouble()
                    ).setScale(2, RoundingMode.HALF_UP) + "" + targetNum + ""
                    val spannable = SpannableString(intermediateStr)
                    // The span colours the text from index 2 up to the first occurrence of the
                    // decoded marker.
                    spannable.setSpan(
                        NoOpClickableSpan(Color.parseColor(StringCipher.decode("", ""))),
                        2,
                        spannable.indexOf(StringCipher.decode("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.amountText.text = spannable
                }
                binding.progressBar.max = targetNum
                // Progress truncates the converted amount, so 12.9 shows as 12.
                binding.progressBar.progress = currentNum.toInt()
            }
        }
    }

    // 每次计时回调时刷新剩余秒数
    private inner class CountdownTextUpdater : (Interval, Long) -> Unit {
        override fun invoke(interval: Interval, ts: Long) {
            binding.countdownText.text = getString(R.string.countdown_format, (interval.end - interval.count).toString())
        }
    }

    /**
     * Hides the countdown text, then clicks the close button only while it is clickable, so the
     * finish follows the same path as a user close.
     */
    private inner class CountdownFinishHandler : (Interval, Long) -> Unit {
        override fun invoke(interval: Interval, ts: Long) {
            AppHolder.ViewUtils.makeInvisible(binding.countdownText)
            if (binding.closeButton.isClickable) binding.closeButton.performClick()
        }
    }

    private inner class OverlayAdDismissListener(
        private val dialog: RewardAdDialogFragment
    )

    /**
     * A click reports the _overlap_ad_show event; onAdReward checks its arguments and reports the
     * _overlap_ad_close event. Show and error callbacks do nothing.
     */
    private inner class OverlayAdCloseListener : AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {
            EventTracker.reportOverlayShow(EventNameBuilder.build(getEventPrefix(), "_overlap_ad_show"))
        }
        override fun onAdError(adError: ApiError) {}
        override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            ArgChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
            EventTracker.reportOverlayClose(EventNameBuilder.build(getEventPrefix(), "_overlap_ad_close"))
        }
    }

    /**
     * Waits until resumed, then shows the ad in overlayLayout if an activity exists. Its reward
     * callback checks the arguments and calls rewardCoins with the event's coins, which dismisses
     * the dialog.
     */
    private inner class OverlayAdLoadCallback(private val taskCompletedMessage: CoinEvent) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            lifecycleScope.launchWhenResumed {
                val ctx = activity
                if (ctx != null) {
                    adFlyweight.show(ctx, binding.overlayLayout, object : AdEventListener {
                        override fun onAdShow() {}
                        override fun onAdClick() {}
                        override fun onAdError(adError: ApiError) {}
                        override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            ArgChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                            rewardCoins(taskCompletedMessage.coins)
                        }
                    })
                }
            }
        }
        override fun onAdError() {}
    }

    /**
     * On animation end, waits 100 ms and then starts another store collector, the same steps
     * scheduleRefresh takes.
     */
    private inner class OverlayAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            lifecycleScope.launch {
                delay(100)
                observeFlow()
            }
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    protected fun scheduleRefresh() {
        lifecycleScope.launch {
            delay(100)
            observeFlow()
        }
    }

    // Polls the layout's window focus and reports each change.
    private fun observeWindowFocus() {
        lifecycleScope.launch {
            delay(333)
            while (true) {
                val hasWindowFocus = binding.overlayLayout.hasWindowFocus()
                Logger.d("currentWindowFocus\uff1a$hasWindowFocus, windowFocus:$windowFocus")
                if (windowFocus != hasWindowFocus) {
                    if (hasWindowFocus) {
                        onWindowFocusChanged(true)
                    } else {
                        onWindowFocusChanged(false)
                    }
                    windowFocus = hasWindowFocus
                }
                delay(333)
            }
        }
    }

}

/**
 * 弹窗内的广告加载、提现进度展示与倒计时回调。
 */
