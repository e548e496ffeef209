/*
 * Shows a full-screen dialog that lets the user request a rewarded ad, tracks progress toward five
 * watches, and turns confirmed rewards into coins. initViews starts the animations, preloads and
 * loads ads, and subscribes to ActionEvent and CoinEvent on the shared EventBus. A tap on the
 * reward image requests slot 2000 with the dialog as listener. onAdLoaded then shows the ad with
 * the dialog as event listener, and onAdReward starts a server task for taskPosition. The matching
 * CoinEvent that comes back either goes through a cached ad or straight to addCoins. Dismissal
 * posts a NoviceState carrying the novice flag.
 */
package app.promo.ui

import ad.cache.AdDebug
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import events.EventNameBuilder as EventNames
import NortaNia.ViewAnimations
import app.bridge.context.AppHolder
import logging.Logger
import app.bridge.context.ViewUtils
import app.reward2.WalletManager
import app.task.ServerTaskManager
import strings.StringDecoder as StringCipher
import com.app.mobile.ui.core.R
import logging.Logger as DebugLog
import eventbus.EventBus
import eventbus.ServiceLocator
import events.ActionEvent
import events.CoinEvent
import report.track
import server.task.ServerTaskParams
import PelteZo.EventTracker
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as listener both for its own ad requests (AdLoadListener) and for events of a shown ad
 * (AdEventListener), so results from either path come back to the same methods.
 */
class RewardAdDialog2 : BaseRewardDialog<AdSessionStore>(), AdLoadListener,
    AdEventListener {

    companion object {
        /**
         * Stores taskPosition and novice in the arguments Bundle under the same keys the lazy
         * properties below read back.
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): RewardAdDialog2 {
            return RewardAdDialog2().apply {
                arguments = Bundle().apply {
                    putString(StringCipher.decode("", ""), taskPosition)
                    putBoolean(StringCipher.decode("", ""), novice)
                }
            }
        }
    }

    internal var started = false
    /**
     * Kept only so onDestroyView can cancel the looping animations started after the enter
     * animation.
     */
    private var loopAnimators: List<android.animation.Animator> = emptyList()

    /**
     * Stays null until setAdFragmentId runs; while null, every matching CoinEvent goes directly to
     * addCoins.
     */
    private var coinAdType: Int? = null

    /** The screen has the full-screen ad (slot 1020) in: the coin result shows it while it is cached. */
    fun setAdFragmentId(adFlyweight: FlyweightAd2) {
        coinAdType = 1020
    }
    /**
     * Falls back to a default when arguments are missing. It is the key compared against
     * CoinEvent.taskPosition and passed to ServerTaskManager.
     */
    private val taskPosition: String by lazy {
        arguments?.getString(StringCipher.decode("", ""))
            ?: StringCipher.decode("", "")
    }
    /**
     * Defaults to false without arguments. It chooses the event prefix and is posted in
     * NoviceState on dismiss.
     */
    internal val novice: Boolean by lazy {
        arguments?.getBoolean(StringCipher.decode("", "")) ?: false
    }

    /**
     * Built on first access, which only happens in setFocused. Ticks go to CountdownTextUpdater
     * and the end to CountdownFinishedAction.
     */
    private val timer by lazy {
        Interval(4, 1, TimeUnit.SECONDS).apply {
            subscribe(CountdownTextUpdater(this@RewardAdDialog2)).finish(CountdownFinishedAction(this@RewardAdDialog2))
        }
    }
    private var firstResume = true

    /**
     * No dim and match-parent size make the dialog cover the screen without darkening what is
     * behind it.
     */
    override fun getDimAmount(): Float = 0f

    override fun getWidth() = WindowManager.LayoutParams.MATCH_PARENT
    override fun getHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun onAdShow() {}

    /**
     * Every tracked event name is built from this prefix, so novice and regular sessions are
     * reported under different names.
     */
    override fun eventPrefix(): String {
        return StringCipher.decode(if (novice) "" else "", "")
    }

    override fun onAdClick() {
        EventTracker.instance.reportShowEvent(EventNames.build(eventPrefix(), "_reward_ad_show"))
        // getDimension returns pixels as a float, and toInt truncates it for the ad width.
        AdManager.getInstance().showAd(1041, AppHolder.context!!.resources.getDimension(R.dimen.G6ggGggg686).toInt(), 0)
    }

    override fun onAdError(adError: ApiError) {
        track("", "", Logger.instance)
    }

    /**
     * The host is told to cancel and adLoadedListener runs before the ad is shown. With no
     * attached activity the ad is not shown.
     */
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        EventTracker.instance.reportLoadEvent(EventNames.build(eventPrefix(), "_reward_ad_load_success"))
        notifyHostCancel()
        adLoadedListener?.invoke()
        activity?.let { adFlyweight.show(it, binding.rootLayout, this) }
    }

    /**
     * Unlike the ApiError overload, which only tracks, this one also notifies the host.
     */
    override fun onAdError() {
        Logger.instance.log(StringCipher.decode("", ""))
        notifyHostCancel()
    }

    /**
     * The server task carries the reward details. Coins arrive later as a CoinEvent handled in
     * initViews.
     */
    override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdDebug.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.instance.reportCloseEvent(EventNames.build(eventPrefix(), "_reward_ad_close"))
        showHint(StringCipher.decode("", ""))
        ServerTaskManager.instance.startTask(taskPosition, ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    override fun initViews() {
        started = true
        dialog?.window?.apply {
            setType(99)
        }
        // Preloads the slot requested by onRewardClick and the slot checked when coins arrive.
        AdManager.getInstance().preload(2000)
        AdManager.getInstance().preload(1020)
        // With cancel disabled, the close button is the user's way out, and it only appears 3500
        // ms later.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        val shrink = ViewAnimations.createShrinkAnimator(binding.rewardImage)
        val handWave = ViewAnimations.createHandWaveAnimator(binding.leftImage, binding.rightImage)

        // The shrink and hand-wave animations follow the enter animation
        val enter = ViewAnimations.createDialogEnterAnimator(binding.shineLayer)
        enter.addListener(ChainedAnimatorListener(shrink, handWave))
        enter.start()
        loopAnimators = listOf(shrink, handWave)

        lifecycleScope.launch {
            delay(3500)
            ViewUtils.showView(binding.closeButton)
        }
        // A separate load of slot 1041 fills adContainer; load errors are ignored.
        AdManager.getInstance().loadAd(1041, resources.getDimension(R.dimen.HuuH892uu6u).toInt(), 0, object :
            AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                activity?.let { adFlyweight.show(it, binding.adContainer, null) }
            }

            override fun onAdError() {
            }

        }, lifecycleScope)
        binding.rewardImage.setOnClickListener(::onRewardClick)
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        val count = WalletManager.instance.getWatchCount()
        // Integer math scaled to 100: a count of 3 gives 60.
        binding.progressBar.progress = count * 100 / 5
        binding.progressText.text = getString(R.string.AoooA5676oo, count, 5)
        if (count >= 5) {
            binding.hintText.text = StringCipher.decode("", "")
        } else {
            // The remaining count is 5 - count, never below 0; a count of 2 gives 3.
            val fullText = getString(R.string.Ar8220rrrAr, 0.coerceAtLeast(5 - count))
            val hintText = SpannableString(fullText)
            val color = Color.parseColor(StringCipher.decode("", ""))
            // Two colour spans: one from index 2 up to a marker, and one from three characters
            // past a marker to the end.
            hintText.setSpan(TitleSpan(color), 2, hintText.indexOf(StringCipher.decode("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val hintColor = Color.parseColor(StringCipher.decode("", ""))
            hintText.setSpan(HintSpan(hintColor), hintText.indexOf(StringCipher.decode("", "")) + 3, hintText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.hintText.text = hintText
        }
        // Both observers run only while at least STARTED, on the immediate main dispatcher.
        ServiceLocator.instance.get(EventBus::class.java)
            .observeEvent(this, ActionEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: ActionEvent ->
                lifecycleScope.launch { ProgressUpdater(this@RewardAdDialog2) }
            }
        ServiceLocator.instance.get(EventBus::class.java)
            .observeEvent(this, CoinEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: CoinEvent ->
                lifecycleScope.launch { ProgressUpdateCoroutine(this@RewardAdDialog2).run() }
                // Only coins for this dialog's taskPosition are granted. If a coin ad type is set
                // and cached, the grant goes through CoinResultCallback with the event; otherwise
                // event.amount is added directly.
                if (event.taskPosition == taskPosition) {
                    if (coinAdType != null && AdManager.getInstance().isAdCached(coinAdType!!, 0, 0)) {
                        AdManager.getInstance().requestAd(coinAdType!!, listener = CoinResultCallback(this@RewardAdDialog2, event), scope = lifecycleScope)
                    } else {
                        addCoins(event.amount)
                    }

                }
            }
        lifecycleScope.launch {
            // The poller restarts each time the lifecycle reaches CREATED and is cancelled when it
            // falls below.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                WindowFocusPoller(this@RewardAdDialog2).run()
            }
        }
    }

    fun addCoins(coinNum: Int) {
        // launchWhenResumed holds the submission until the dialog is resumed.
        lifecycleScope.launchWhenResumed { SubmitCoinsCoroutine(coinNum, this@RewardAdDialog2) }
    }

    fun setFocused(focused: Boolean) {
        // The first call builds the timer; later calls pause or resume the same instance.
        if (focused) {
            DebugLog.instance.log(StringCipher.decode("", ""))
            timer.resume()
        } else {
            DebugLog.instance.log(StringCipher.decode("", ""))
            timer.pause()
        }
    }

    private fun onRewardClick(v: View) {
        // Disabling clicks stops repeat taps from requesting several ads at once.
        v.isClickable = false
        notifyHostAction()
        EventTracker.instance.reportUiEvent(EventNames.build(eventPrefix(), "_click"))
        EventTracker.instance.reportTriggerEvent(EventNames.build(eventPrefix(), "_reward_ad_trigger"))
        AdManager.getInstance().requestAd(2000, listener = this, scope = lifecycleScope)
    }

    private fun onCloseClick(v: View) {
        EventTracker.instance.reportUiEvent(EventNames.build(eventPrefix(), "_close"))
        ViewUtils.hideView(binding.closeButton)
        // dismissAllowingStateLoss lets the close work even after the host's state is saved.
        dismissAllowingStateLoss()

    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdSessionStore {
        return AdSessionStore.inflate(inflater, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val state = NoviceState(novice)
        // Posted after super.onDismiss with a 0L delay argument, reporting whether this was a
        // novice session.
        ServiceLocator.instance.get(EventBus::class.java).postEvent(NoviceState::class.java.name, state, 0L)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the looping animators so they stop driving views that are being destroyed.
        loopAnimators.forEach { it.cancel() }
    }
}
