/*
 * Shows a full-screen reward dialog that animates the reward amount in, then lets the user open a
 * loading dialog and a rewarded ad chosen by the dialog's event prefix. initViews sets the counter
 * text and sound and runs a chained delay, fade, scale and pulse animation. The cancel button
 * leads to showAdDialog, which either loads two slots at once and shows the higher-priced ad, or
 * hands off to triggerReward or requestRewardAd. RewardAdLoadListener shows a loaded ad after one
 * second, dismisses the loading dialog once it shows, and may load an overlap ad five seconds
 * later. When that flow fails to load or show, the dialog content and cancel button are restored
 * so the user can retry.
 */
package app.ad.dialog

import databinding.RewardDialogBinding
import sound.SoundPlayer
import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2
import ads.loader.AdLoader
import androidx.lifecycle.lifecycleScope
import app.ads.EmulatorCheck
import app.base.BaseBindingDialogFragment
import base.ConfigManager
import app.promo.ui.AdEligibility
import settings.AdConfig
import task.TaskRegistry
import app.ad.dialog.Tracker
import strings.StringDecoder
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.getEventPrefix
import com.app.mobile.ui.core.showDialogForState
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import ad.cache.AdEventListener
import ad.cache.ArgChecker
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.MarketingManager
import PelteZo.EventTracker
import app.base.ActivityTracker
import app.bridge.context.AppHolder
import com.b.w.mobile.ui.core.databinding.DialogLayoutRewardBinding
import events.EventNames
import server.task.ServerTaskParams
import app.bridge.context.ToastHelper

class RewardDialog2 : BaseRewardDialog<RewardDialogBinding>() {

    /**
     * Created once on first use and reused by every showAdDialog call and every ad callback, so
     * they all show and dismiss the same loading dialog instance.
     */
    private val adDialog: BaseBindingDialogFragment<*> by lazy { AdProvider() }
    /**
     * Holds the infinitely repeating pulse so the cancel click and onDestroyView can stop it;
     * without this reference the animator would keep updating views after the dialog is gone.
     */
    private var runningPulseAnimator: Animator? = null

    /** The loading dialog, and this dialog's binding, as the ad callbacks reach them. */
    val loadingDialog: BaseBindingDialogFragment<*> get() = adDialog
    /**
     * Returns the same lazy instance as loadingDialog, so both accessors always refer to one
     * dialog.
     */
    fun dialog(): BaseBindingDialogFragment<*> = adDialog
    fun binding(): RewardDialogBinding = binding

    /**
     * Public entry points to the private slot loaders below; each suspends until its load callback
     * resumes the continuation.
     */
    suspend fun awaitNoviceReward(): FlyweightAd2? = awaitNoviceRewardResult()
    suspend fun awaitSecondaryReward(): FlyweightAd2? = awaitSecondaryRewardResult()

    /**
     * Top gravity with match-parent width and height makes the dialog cover the whole window, with
     * the background dimmed at 0.9.
     */
    override fun getGravity() = Gravity.TOP
    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount() = 0.9f
    /**
     * Appends a suffix to the shared top-level prefix; showAdDialog branches on this value, while
     * the nested listener below reports under the top-level prefix without the suffix.
     */
    override fun getEventPrefix(): String = "${com.app.mobile.ui.core.getEventPrefix()}_reward_dialog"

    /**
     * Runs once the binding exists; every animation step below reads binding, so it must not run
     * before inflateBinding.
     */
    override fun initViews() {
        // Outside touches and back presses cannot close the dialog; it closes only through
        // onCloseClicked.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        // The display divides this value by 100, so the config holds the amount in hundredths of a
        // displayed unit.
        val amount = ConfigManager.config.rawValue

        // Whole amounts show only digits before the point: for 12800 the text is 128, and
        // FirstTaskStore.zerosOfLength gets its length, 3.
        if (amount % 100 == 0) {
            binding.counterText.setText(
                "${FirstTaskStore.zerosOfLength("${amount / 100}".length)}", false)
        } else {
            // Fractional amounts are turned into float text, for 1250 that is 12.5, then split
            // with the decoded separator; amounts[0] and amounts[1] supply the lengths of the two
            // parts placed around a literal point.
            val amounts = "${amount / 100f}"
                .split(StringDecoder.decode("", ""))
            binding.counterText.setText("${
                FirstTaskStore.zerosOfLength(amounts[0].length)}.${
                FirstTaskStore.zerosOfLength(amounts[1].length)}", false)
        }

        // Only this exact amount gets the special sound; every other amount plays the default one.
        if (amount == 12800) {
            SoundPlayer.play(R.raw.reward_special)
        } else {
            SoundPlayer.play(R.raw.reward_default)
        }

        // The coroutine is bound to the dialog's lifecycle, so the 500 ms wait and the reveal are
        // dropped if the dialog goes away first.
        lifecycleScope.launch {
            delay(500L)
            AppHolder.showView(binding.rewardView)

            // Fades the reward view from 0.2 to full opacity in 150 ms; the scale step starts only
            // when this fade ends.
            val fadeAnimator = ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150L
                addUpdateListener { animation ->
                    binding.rewardView.alpha = animation.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        // Scales both axes through 0.2, 1.1, 0.9 and 1 so the view overshoots,
                        // undershoots and settles at its normal size.
                        val scaleAnimator = android.animation.ObjectAnimator
                            .ofPropertyValuesHolder(
                                binding.rewardView,
                                android.animation.PropertyValuesHolder.ofFloat(
                                    "scaleX", 0.2f, 1.1f, 0.9f, 1f
                                ),
                                android.animation.PropertyValuesHolder.ofFloat(
                                    "scaleY", 0.2f, 1.1f, 0.9f, 1f
                                )
                            ).apply {
                                duration = AnimationConstants.FADE_DURATION_LONG
                                interpolator = AccelerateDecelerateInterpolator()
                            }

                        scaleAnimator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)

                                // A record-level amount pulses both the button and its text and
                                // reveals the cancel button after a delay; a smaller amount pulses
                                // only the button and makes the clickable area respond after the
                                // same delay.
                                if (amount >= FirstTaskStore.openRecordRewards) {
                                    SoundPlayer.play(R.raw.reward_record)
                                    val pulseAnimator = createPulseAnimator(
                                        binding.pulseButton,
                                        binding.pulseText
                                    )
                                    pulseAnimator.start()
                                    // Storing the animator after start lets later code cancel it;
                                    // each branch overwrites the reference, so only the latest
                                    // pulse is tracked.
                                    runningPulseAnimator = pulseAnimator

                                    // The cancel button appears only after DEFAULT_DELAY, so the
                                    // user first sees the pulse for a moment.
                                    lifecycleScope.launch {
                                        delay(DelayConstants.DEFAULT_DELAY)
                                        AppHolder.showView(binding.cancelButton)
                                    }
                                } else {
                                    lifecycleScope.launch {
                                        delay(DelayConstants.DEFAULT_DELAY)
                                        binding.clickableArea.isClickable = true
                                    }

                                    val pulseAnimator = createPulseAnimator(
                                        binding.pulseButton
                                    )
                                    pulseAnimator.start()
                                    runningPulseAnimator = pulseAnimator
                                }
                            }
                        })

                        scaleAnimator.start()
                    }
                })
            }
            fadeAnimator.start()
        }

        // Disables itself at once so a second tap cannot open a second ad flow; the ad error
        // handlers set cancelButton clickable again.
        binding.cancelButton.setOnClickListener { view ->
            view.isClickable = false

            runningPulseAnimator?.cancel()

            // Hides the close hint before the loading dialog opens.
            AppHolder.hideView(binding.closeHint)

            showAdDialog()
        }
        setCancelableOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Cancels the infinite pulse when the view is destroyed and drops the reference, so the
     * animator stops touching views of a destroyed binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        runningPulseAnimator?.cancel()
        runningPulseAnimator = null
    }

    /**
     * Chooses the task reason by whether the stored report amount exceeds 3000000, with a missing
     * report counting as 0, then starts the server task with the saved slot config.
     */
    override fun onCloseClicked() {
        val reportRecord = FirstTaskStore.adReport
        val reason = if ((reportRecord?.amount ?: 0) > 3000000) StringDecoder.decode("", "")
        else StringDecoder.decode("", "")

        TaskRegistry.serverTask.startTask(reason, FirstTaskStore.adSlotConfig)

        // Runs the reset in the lifecycle scope; it is launched and not awaited, so the steps
        // below do not wait for it.
        lifecycleScope.launch {
            ResetStateCoroutine()
        }

        activity?.showDialogForState()

        // The dismissal waits 300 ms after showDialogForState is requested, and
        // dismissAllowingStateLoss still works if the state has already been saved.
        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Opens the loading dialog, hides this dialog's content behind it, then picks an ad path by
     * comparing the event prefix with decoded values, checked in order with triggerReward as the
     * fallback.
     */
    fun showAdDialog() {
        adDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))

        // The 300 ms wait gives the loading dialog time to attach; if an ad has already failed and
        // dismissed it, isAdded is false and the content stays visible.
        lifecycleScope.launch {
            delay(300L)
            // the content hides behind the loading dialog, unless the ad has already failed and closed it
            if (adDialog.isAdded) AppHolder.makeInvisible(binding.rootLayout)
        }

        when {
            getEventPrefix() == StringDecoder.decode("", "") -> {
                Tracker.reportEvent(StringDecoder.decode("", ""))

                // Both async blocks start before either await, so slots 2005 and 1026 load in
                // parallel; the total wait is the slower of the two loads.
                lifecycleScope.launch {
                    val resultDeferred = async {
                        awaitSecondaryRewardResult()
                    }

                    val secondDeferred = async {
                        awaitNoviceRewardResult()
                    }

                    val result = resultDeferred.await()
                    // A result that is not a FlyweightAd, null included, gets price -1, so it can
                    // never beat a priced ad or reach the floor.
                    val resultPrice = if (result is FlyweightAd) result.price else -1

                    val secondResult = secondDeferred.await()
                    val secondPrice = if (secondResult is FlyweightAd) secondResult.price else -1

                    var ad = result

                    // The floor is the configured base value times 10000; without an ad config it
                    // is 300 times 10000, which is 3000000.
                    val target = (ConfigManager.adConfig?.baseValue ?: 300) * 10000

                    // Slot 1021 is preloaded only when ads are enabled, the device is not an
                    // emulator and the eligibility check fails.
                    if (AdConfig.isEnabled() && !EmulatorCheck.isEmulator()) {
                        if (!AdEligibility.isEligible()) {
                            AdLoader.instance.preload(1021)
                        }
                    }

                    // Both bids below the floor: fall back to the regular reward flow,
                    // otherwise show the higher-priced ad
                    if (resultPrice < target && secondPrice < target) {
                        triggerReward(2005, 1026)
                    } else {
                        // The strict comparison sends ties to the second result: with both prices
                        // at 5000000, slot 1026 is shown and cachedStatus becomes 1026.
                        if (resultPrice > secondPrice) {
                            FirstTaskStore.cachedStatus = 2005
                        } else {
                            ad = secondResult
                            FirstTaskStore.cachedStatus = 1026
                        }

                        // If the fragment has been detached there is no activity, so the coroutine
                        // ends without showing anything.
                        val holderAct = activity ?: return@launch
                        Tracker.logEvent(StringDecoder.decode("", ""))
                        // Shows the chosen ad over this dialog's root layout; if the chosen result
                        // is null, the safe call does nothing.
                        ad?.doShow(holderAct, binding.rootLayout, RewardAdCallback(this@RewardDialog2))
                    }
                }
            }

            getEventPrefix() == StringDecoder.decode("", "") -> {
                // This prefix skips the parallel price check and loads slot 2006, using the
                // default internal slot 1022 for tracking and the overlap ad.
                triggerReward(2006)
            }

            getEventPrefix() == StringDecoder.decode("", "") -> {
                requestRewardAd()
            }

            else -> {
                triggerReward()
            }
        }
    }

    /**
     * Grows every passed view from 1.0 to 1.1 and back, forever, with 500 ms per direction;
     * REVERSE plus INFINITE means the animator never ends on its own, so callers must cancel it.
     */
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1.0f, 1.1f).apply {
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                buttonViews.forEach { it.scaleX = scale; it.scaleY = scale }
            }

            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500L
        }
    }

    /**
     * suspendCoroutine does not react to cancellation, so this waits until NoviceAdLoadCallback
     * resumes the continuation, even if the lifecycle scope is cancelled meanwhile.
     */
    private suspend fun awaitNoviceRewardResult(): FlyweightAd2? {
        return suspendCoroutine { continuation ->
            AdLoader.instance.load(
                1026,
                callback = NoviceAdLoadCallback(continuation)
            )
        }
    }

    /**
     * Same waiting pattern for slot 2005, with AdLoadResumeCallback resuming the continuation.
     */
    private suspend fun awaitSecondaryRewardResult(): FlyweightAd2? {
        return suspendCoroutine { continuation ->
            AdLoader.instance.load(
                2005,
                callback = AdLoadResumeCallback(continuation)
            )
        }
    }

    /**
     * Loads the internal slot first and hands the next slot to LoadCallback, which receives the
     * dialog so its later steps can act on it.
     */
    fun requestRewardAd(
        internalSlot: Int = 1022,
        nextSlot: Int = 2001
    ) {
        Tracker.reportEvent("${getEventPrefix()}_reward_ad_trigger")
        AdLoader.instance.load(
            internalSlot,
            callback = LoadCallback(nextSlot, this),
            scope = lifecycleScope
        )
    }

    /**
     * Loads the reward slot; the internal slot is passed to RewardAdLoadListener, which tracks it
     * on load and uses it as the overlap ad slot. triggerReward(2005, 1026) therefore loads 2005
     * and later overlaps with 1026.
     */
    fun triggerReward(rewardSlot: Int = 2001, internalSlot: Int = 1022) {
        Tracker.reportEvent("${getEventPrefix()}_reward_ad_trigger")
        AdLoader.instance.load(
            rewardSlot,
            callback = RewardAdLoadListener(internalSlot, this),
            scope = lifecycleScope
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding =
        RewardDialogBinding.inflate(inflater, container, false)


    /**
     * Binds DialogLayoutRewardBinding to a view that already exists instead of inflating a new
     * one.
     */
    fun getViewBinding(view: View): DialogLayoutRewardBinding {
        return DialogLayoutRewardBinding.bind(view)
    }


    /**
     * Nested and not inner, so it reaches the dialog only through rewardDialog; getEventPrefix()
     * here resolves to the imported top-level function, not the dialog's suffixed override.
     */
    class RewardAdLoadListener(private val slot: Int, private val rewardDialog: RewardDialog2) :
        AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            // 广告加载成功，延迟一秒后显示
            EventTracker.reportLoadEvent(
                EventNames.getEventNameFull(
                    getEventPrefix(),
                    "_reward_ad_load_success"
                )
            )
            // Tracks the internal slot as soon as the reward ad is loaded, before it is shown.
            MarketingManager.getInstance().track(slot)
            rewardDialog.lifecycleScope.launch {
                delay(1000)
                // The ad is shown on whatever activity is current after the one-second wait; if
                // none is current, nothing is shown.
                ActivityTracker.getInstanceLazy().currentActivity?.let { activity ->
                    adFlyweight.show(
                        activity,
                        rewardDialog.binding.root,
                        object : AdEventListener {
                            override fun onAdClick() {
                                EventTracker.reportClickEvent(EventNames.getEventNameFull(getEventPrefix(), "_reward_ad_click"))
                            }

                            // The loading dialog is dismissed only when the ad actually shows, so
                            // it covers the whole wait between load and display.
                            override fun onAdShow() {
                                rewardDialog.loadingDialog.dismissAllowingStateLoss()
                                rewardDialog.onRewardShown()
                                EventTracker.reportAdEvent(
                                    EventNames.getEventNameFull(getEventPrefix(), "_reward_ad_show")
                                )
                                // Tracking slot 1040 with a dimension resource converted to whole
                                // pixels runs whether or not the overlap step that follows goes
                                // ahead.
                                rewardDialog.lifecycleScope.launch {
                                    MarketingManager.getInstance().track(
                                        1040,
                                        activity.resources.getDimension(R.dimen.ad_track_offset)
                                            .toInt()
                                    )
                                    if (getEventPrefix() == "") {
                                        return@launch
                                    }
                                    // The overlap ad is considered only five seconds after the
                                    // reward ad has shown, and only if the eligibility check
                                    // fails.
                                    delay(5000) // 延迟5秒
                                    // 条件不满足时加载叠加广告
                                    if (!AdEligibility.isEligible()) {
                                        EventTracker.reportTriggerEvent(EventNames.getEventNameFull(getEventPrefix(), "_overlap_ad_trigger"))
                                        // Reloads the same internal slot in the dialog's lifecycle
                                        // scope, so a load still pending when the dialog is
                                        // destroyed is cancelled with it.
                                        MarketingManager.getInstance().load(
                                            slot, callback = object :
                                                AdLoadListener {
                                                // The overlap ad is shown right away on the current
                                                // activity, over the same dialog root as the reward
                                                // ad.
                                                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                                    //广告加载成功
                                                    MarketingManager.getInstance()
                                                        .track(1020)
                                                    EventTracker.reportLoadEvent(
                                                        EventNames.getEventNameFull(
                                                            getEventPrefix(),
                                                            "_overlap_ad_load_success"
                                                        )
                                                    )
                                                    //直接弹出广告
                                                    ActivityTracker
                                                        .getInstanceLazy()
                                                        .currentActivity
                                                        ?.let { activity1 ->
                                                            adFlyweight.show(
                                                                activity1,
                                                                rewardDialog.binding.root,
                                                                object :
                                                                    AdEventListener {
                                                                    override fun onAdClick() {
                                                                        EventTracker.reportAdEvent(
                                                                            EventNames.getEventNameFull(
                                                                                getEventPrefix(),
                                                                                "_overlap_ad_click"
                                                                            )
                                                                        )
                                                                    }

                                                                    override fun onAdShow() {
                                                                        EventTracker.reportAdEvent(
                                                                            EventNames.getEventNameFull(
                                                                                getEventPrefix(),
                                                                                "_overlap_ad_show"
                                                                            )
                                                                        )
                                                                    }

                                                                    // A close of the overlap ad is only checked and
                                                                    // reported; unlike the reward ad's close, it stores
                                                                    // nothing.
                                                                    override fun onAdClose(
                                                                        uuid: String,
                                                                        slotId: Int,
                                                                        platformId: Int,
                                                                        adId: String,
                                                                        price: Long,
                                                                        adActivityTime: Long,
                                                                        requestId: String
                                                                    ) {
                                                                        ArgChecker.checkArgs(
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
                                                                        EventTracker.reportCloseEvent(
                                                                            EventNames.getEventNameFull(
                                                                                getEventPrefix(),
                                                                                "_overlap_ad_close"
                                                                            )
                                                                        )
                                                                    }

                                                                    // A failed overlap ad is ignored, and the reward
                                                                    // flow goes on as if it had never been tried.
                                                                    override fun onAdError(
                                                                        adError: ApiError
                                                                    ) {
                                                                    }
                                                                })
                                                        }
                                                }

                                                // A failed overlap load is also ignored: nothing is
                                                // reported and nothing is retried.
                                                override fun onAdError() {
                                                    // 广告加载失败
                                                }
                                            },
                                            scope = rewardDialog.lifecycleScope,
                                        )
                                    }
                                }
                            }

                            // Restores the dialog after a failed show: the loading dialog goes
                            // away, a toast appears, the cancel button works again and the hidden
                            // content becomes visible.
                            override fun onAdError(adError: ApiError) {
                                rewardDialog.loadingDialog.dismissAllowingStateLoss()
                                ToastHelper.show("", "", AppHolder.instance)
                                rewardDialog.binding.cancelButton.isClickable = true
                                AppHolder.showView(rewardDialog.binding.rootLayout)
                            }

                            // On close of the reward ad, the close details are checked, reported,
                            // and saved in AppState for later use.
                            override fun onAdClose(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                ArgChecker.checkArgs(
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
                                EventTracker.reportCloseEvent(EventNames.getEventNameFull(getEventPrefix(), "_reward_ad_close"))
                                // Keeps uuid, slot, platform, ad id, price and ad activity time;
                                // requestId goes only to the argument check and is not stored.
                                AppState.adSlotConfig = (ServerTaskParams(
                                    uuid,
                                    slotId,
                                    platformId,
                                    adId,
                                    price,
                                    adActivityTime
                                ))
                            }
                        })
                }
            }
        }

        /**
         * Same recovery as a failed show, so a failed load leaves the user back on the visible
         * dialog with a working cancel button.
         */
        override fun onAdError() {
            // 广告加载失败
            rewardDialog.loadingDialog.dismissAllowingStateLoss()
            ToastHelper.show("", "", AppHolder.instance)
            rewardDialog.binding.cancelButton.isClickable = true
            AppHolder.showView(rewardDialog.binding.rootLayout)
        }
    }
}

/**
 * 激励广告弹窗
 *
 * 功能：
 * 1. 展示激励广告
 * 2. 激励广告展示后延迟加载并展示叠加广告
 */
