/*
 * Shows a full-screen reward dialog that plays an entrance animation, shows a coin amount taken
 * from AppConfig, and turns a tap on the confirm button into a rewarded ad flow; a countdown taps
 * the button automatically if the user has not. showAd loads an ad, waits one second, shows it in
 * the dialog's own container, and on reward starts a server task and then closes the dialog
 * through closeDialog. Load or show errors make the confirm button clickable again so the flow can
 * be retried. A click on the first ad can lead, five seconds later, to a second ad load into the
 * same container. The pulse animator field and the confirm button's isClickable flag are the state
 * that links the animation callbacks, the click handler, the countdown and the ad callbacks.
 */
package app.ad.dialog

import databinding.RewardDialogBinding
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.base.ActivityTracker
import config.AppConfig
import app.bridge.context.AppHolder
import app.bridge.context.CountdownTimer
import app.bridge.context.hiddenView
import app.bridge.context.makeInvisible
import app.bridge.context.showView
import app.promo.ui.AdEligibility
import app.task.SharedTaskManager
import util.report as reportAndToast
import PelteZo.EventTracker as AdRecords
import strings.StringDecoder
import server.task.ServerTaskParams
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createDefaultAd
import com.app.mobile.ui.core.showDialogForState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Dialog fragment whose layout comes from RewardDialogBinding; the overrides below set its window
 * placement, size, dim and tag for the base class.
 */
class RewardDialog(
) : BaseBindingDialogFragment<RewardDialogBinding>() {
    /**
     * The window is pinned to the top edge; with both sizes set to MATCH_PARENT it still fills the
     * screen.
     */
    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getWidthParam(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeightParam(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * At 0.9 the area behind the dialog is almost fully darkened.
     */
    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getDialogTag(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Created on first use. showAd shows it with show(fragmentManager, tag), and the ad callbacks
     * dismiss it.
     */
    private val viewModel by lazy { createDefaultAd() }


    /**
     * Builds a pulse that scales every given view between 1.0 and 0.9 together. Each pass takes
     * 500 ms and REVERSE plays it back, so one full shrink-and-grow cycle takes 1 s and it repeats
     * until cancelled. The animator is returned unstarted, so the caller decides when it starts.
     */
    private fun animateButtons(vararg views: View): Animator {
        return ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                // The same scale value goes to both axes of every view, so all views stay in step
                // and keep their proportions.
                val scale = it.animatedValue as Float
                views.forEach {
                    it.scaleX = scale
                    it.scaleY = scale
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    // The running pulse animation, so that it can be stopped on confirm
    private var animator: Animator? = null
    /**
     * Non-cancelable setup. A coroutine runs the entrance animation, while the synchronous block
     * below fills in the reward text, wires the confirm button and starts the auto-claim
     * countdown.
     */
    override fun setupDialog() {
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        // Launched on lifecycleScope, so the delay and the animations that follow are not started
        // once the fragment's lifecycle ends.
        lifecycleScope.launch {
            with(binding) {

                closeButton.showView()
                // 结算动画
                sparkView.setAnimation(StringDecoder.decode("", ""))
                sparkView.setImageAssetsFolder(StringDecoder.decode("", ""))
                sparkView.playAnimation()
                // The scale layer waits 90 ms after the spark starts, so it appears just after the
                // spark effect begins.
                delay(90).let {
                    scaleLayer.showView()
                    // Keyframes 0.35 → 1.1 → 0.9 → 1 over 750 ms give a grow, overshoot and settle
                    // effect. The layer ends at exactly scale 1.
                    ValueAnimator.ofFloat(0.35f, 1.1f, 0.9f, 1f).apply {
                        duration = 750  // 总时长
                        addUpdateListener {
                            scaleLayer.scaleX = animatedValue as Float
                            scaleLayer.scaleY = animatedValue as Float
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            // The coin animation and the button pulse begin only once the entrance
                            // scale has finished. This is also the only place the animator field
                            // is assigned, so until this point the confirm handler has no pulse to
                            // cancel.
                            override fun onAnimationEnd(animation: Animator) {
                                coinView.showView()
                                coinView.playAnimation()
                                animator = this@RewardDialog.animateButtons(pulseLayer).apply {
                                    start()
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                    }.start()

                    // A 150 ms fade from 0 to 1 on the glow, text and icon. It runs alongside the
                    // 750 ms scale, so these views are fully visible early in the entrance.
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 150
                        addUpdateListener {
                            glowView.alpha = (animatedValue as Float)
                            rewardText.alpha = (animatedValue as Float)
                            rewardIcon.alpha = (animatedValue as Float)

                        }
                        start()
                    }
                }
            }

        }
        with(binding) {
            // Shows coins divided by rate as a float. For example, coins 5000 and rate 10000
            // display "0.5". A rate of 0 displays Infinity, or NaN when coins is also 0.
            rewardText.setText("${AppConfig.instance.configOrDefault.coins.toFloat() / AppConfig.instance.configOrDefault.rate}")
            confirmButton.setOnClickListener {
                // Clearing isClickable is the guard against running showAd twice. The countdown's
                // onFinish checks this flag, and only the error handlers set it back to true.
                it.isClickable = false
                // Stops the infinite pulse so it does not keep running while the ad is shown.
                animator?.cancel()
                coinView.hiddenView()
                showAd()
            }
            // 自动领取
            CountdownTimer.startCountdown(
                duration = 7,
                lifecycle = lifecycleScope,
                onTick = {
                    if (it == 0) {
                        // When the tick value reaches 0 the label is hidden instead of showing a
                        // zero-second message.
                        countdownText.hiddenView()
                    } else {
                        countdownText.text = "${it}秒后自动领取"
                    }
                },
                onFinish = {
                    if (confirmButton.isClickable) {
                        // Auto-claims only if the user has not tapped already, because the tap
                        // cleared isClickable. After an ad error has restored the flag, this path
                        // can fire again.
                        confirmButton.performClick()
                    }
                })
        }
        setCancelableOnTouchOutside(false)
        setCancelable(false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding {
        return RewardDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Starts a coroutine that reports a successful result through SharedTaskManager, calls
     * showDialogForState on the host activity if one is attached, and dismisses the dialog while
     * allowing state loss, so the call does not throw after onSaveInstanceState.
     */
    override fun closeDialog() {
        lifecycleScope.launch {
            SharedTaskManager.shared.reportResult(true)
        }
        activity?.showDialogForState()
        dismissAllowingStateLoss()
    }


    /**
     * Shows the viewModel dialog, applies makeInvisible to the ad container and records a request,
     * then loads the ad for config key 2001. The result is handled only in the listener callbacks
     * below.
     */
    private fun showAd() {
        viewModel.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        binding.adContainer.makeInvisible()
        AdRecords.reportRequestEvent(StringDecoder.decode("", ""))
        AdManager.AdLoader.loadAd(
            adConfigKey = 2001,
            listener = object : AdLoadListener {
                // On load, the ad is shown after a 1000 ms delay in whichever activity
                // ActivityTracker reports as current. If none is tracked, nothing is shown and no
                // further callback of this chain runs.
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    AdRecords.reportLoadEvent(StringDecoder.decode("", ""))
                    AdManager.AdLoader.reportAdEvent(1022)
                    lifecycleScope.launch {
                        delay(1000)
                        ActivityTracker.instanceLazy.currentActivity?.let { activity ->
                            adFlyweight.showIn(
                                activity = activity,
                                container = binding.adContainer,
                                listener = object : AdEventListener {
                                    override fun onAdShow() {
                                        AdRecords.reportShowEvent(StringDecoder.decode("", ""))
                                    }

                                    // An ad click dismisses the viewModel dialog and reports two
                                    // events. The first event's value is the ad_event_extra
                                    // dimension in pixels, truncated to Int. The coroutine then
                                    // waits 5 s before checking eligibility.
                                    override fun onAdClick() {
                                        markAdClicked()
                                        AdRecords.reportClickEvent(StringDecoder.decode("", ""))
                                        viewModel.dismissAllowingStateLoss()
                                        lifecycleScope.launch {
                                            AdManager.AdLoader.reportAdEvent(
                                                1040,
                                                (activity.resources.getDimension(R.dimen.ad_event_extra))
                                                    .toInt()
                                            )
                                            AdManager.AdLoader.reportAdEvent(1020)
                                            delay(5000)
                                            // Only when AdEligibility.isEligible() returns false
                                            // is a second ad, with config key 1022, loaded and
                                            // shown in the same adContainer. Its callbacks only
                                            // record events and never close the dialog.
                                            if (!AdEligibility.isEligible()) {
                                                AdRecords.reportRequestEvent(StringDecoder.decode("", ""))
                                                AdManager.AdLoader.loadAd(
                                                    adConfigKey = 1022,
                                                    listener = object : AdLoadListener {
                                                        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                                            AdRecords.reportLoadEvent(StringDecoder.decode("", ""))
                                                            // Looks up the current activity again, because the
                                                            // activity captured by the outer callback may no
                                                            // longer be current after the 5 s wait.
                                                            ActivityTracker.instanceLazy.currentActivity?.let { activity ->
                                                                adFlyweight.showIn(
                                                                    activity = activity,
                                                                    container = binding.adContainer,
                                                                    listener = object :
                                                                        AdEventListener {
                                                                        override fun onAdShow() {

                                                                        }

                                                                        override fun onAdClick() {
                                                                            AdRecords.reportClickEvent(
                                                                                StringDecoder.decode("", "")
                                                                            )
                                                                        }

                                                                        override fun onAdError(adError: ApiError) {

                                                                        }

                                                                        override fun onAdReward(
                                                                            uuid: String,
                                                                            slotId: Int,
                                                                            platformId: Int,
                                                                            adId: String,
                                                                            price: Long,
                                                                            adActivityTime: Long,
                                                                            requestId: String
                                                                        ) {
                                                                            AdRecords.reportRewardEvent(
                                                                                StringDecoder.decode("", "")
                                                                            )
                                                                        }
                                                                    }
                                                                )
                                                            }
                                                        }

                                                        override fun onAdError() {

                                                        }
                                                    }, scope = lifecycleScope
                                                )
                                            }
                                        }
                                    }

                                    // A show error dismisses the viewModel dialog, reports and
                                    // shows a toast, and restores confirm clickability so another
                                    // tap can retry showAd.
                                    override fun onAdError(adError: ApiError) {
                                        viewModel.dismissAllowingStateLoss()
                                        reportAndToast(
                                            "",
                                            "",
                                            AppHolder
                                        )
                                        binding.confirmButton.isClickable = true

                                    }

                                    // On reward, the event is recorded, one of two task names is
                                    // chosen by price, a server task is started with the reward
                                    // details, and the dialog is closed.
                                    override fun onAdReward(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        AdRecords.reportRewardEvent(StringDecoder.decode("", ""))
                                        // Adds the bonus price from FirstTaskStore (0 when
                                        // missing) to the reward price and compares the sum with
                                        // 3,000,000. For example, 2,500,000 + 600,000 = 3,100,000
                                        // picks the first task name; 2,500,000 with no bonus picks
                                        // the second. A sum of exactly 3,000,000 also picks the
                                        // second.
                                        val data =
                                            (price + (FirstTaskStore.instance.adReport?.bonusPrice
                                                ?: 0)) > 3000000L
                                        // ServerTaskParams takes the reward callback values in
                                        // order, except requestId, which is not passed on.
                                        SharedTaskManager.shared.serverTask.startTask(
                                            if (data)
                                                StringDecoder.decode("", "")
                                            else StringDecoder.decode("", ""),
                                            ServerTaskParams(
                                                uuid,
                                                slotId,
                                                platformId,
                                                adId,
                                                price,
                                                adActivityTime
                                            )
                                        )
                                        // Closing here reports the result and dismisses this
                                        // dialog. The second-ad path never reaches this call.
                                        closeDialog()


                                    }
                                }
                            )
                        }
                    }
                }

                // A load failure gets the same handling as a show error: the viewModel dialog is
                // dismissed, a report and toast are issued, and the confirm button becomes
                // clickable again.
                override fun onAdError() {
                    viewModel.dismissAllowingStateLoss()
                    reportAndToast(
                        "",
                        "",
                        AppHolder
                    )
                    binding.confirmButton.isClickable = true
                }
            }, scope = lifecycleScope
        )
    }


}
