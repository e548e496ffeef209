/*
 * Shows a reward dialog that animates its content in, displays a configured amount and, two
 * seconds after opening, presses its own total button. Close goes straight to the result step.
 * While adReady is false, total instead locks itself and races an ad load against a three-second
 * timeout. Whichever settles first sets adReady and unlocks the button, so the next press reaches
 * the result step. The result step starts a server task, shows a spinner for 1.5 seconds, then
 * dismisses both dialogs and posts wallet events on the EventBus.
 */
package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.ad.dialog.Tracker
import NortaNia.ViewAnimations
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import config.AppConfig
import app.base.BaseBindingDialogFragment
import app.bridge.context.CountdownTimer
import app.bridge.context.ViewHelper
import app.progress.SpinnerDialogFragment
import app.reward2.WalletManager
import app.reward2.WalletPlaceholder
import app.task.TaskCounter
import servertime.TimeSync as ServerClock
import com.app.mobile.ui.core.R
import databinding.AdDialogBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import java.text.DecimalFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sound.SoundPlayer
import strings.StringDecoder

class AdDialogFragment2 : BaseBindingDialogFragment<AdDialogBinding>() {

    /**
     * One spinner instance serves both the ad-loading wait and the result step; its own
     * lifecycleScope also carries the final dismissal work in showResultDialog.
     */
    private val loadingDialog: SpinnerDialogFragment by lazy { SpinnerDialogFragment() }
    /**
     * Set by a shown ad or by the loading timeout. While it is false, a total press loads an ad
     * instead of finishing, and once it is true a late-loaded ad is not shown.
     */
    var adReady = false
    /**
     * Held so onDestroyView can cancel the button animation started at the end of initViews.
     */
    private var growAnimator: Animator? = null

    override fun initViews() {
        SoundPlayer.instance.play(R.raw.dialog_sound)
        val config = AppConfig
        // Amount is in hundredths: 500 becomes "5" by integer division, while 250 is not a
        // multiple of 100 and goes to the formatter as 2.5f.
        if (config.configOrDefault.amount % 100 == 0) {
            binding.amountText.text = (config.configOrDefault.amount / 100).toString()
        } else {
            val decimalFormat = DecimalFormat(StringDecoder.decode("", ""))
            val result = decimalFormat.format(config.configOrDefault.amount / 100f)
            binding.amountText.text = result
        }

        // The entrance runs in stages: content appears after 500 ms and fades from 0.2 to 1 in 150
        // ms, then after a further 180 ms the inner layer scales from 0.7 to 1 in 250 ms, about
        // 1.08 s in all.
        lifecycleScope.launch {
            delay(500)
            ViewHelper.showView(binding.contentView)
            val valueAnimator = ValueAnimator.ofFloat(0.2f, 1f)
            valueAnimator.duration = 150
            valueAnimator.addUpdateListener {
                binding.contentView.alpha = valueAnimator.animatedValue as Float
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                // The second stage is chained to the fade's end, so the layer never starts scaling
                // before the content alpha reaches 1.
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(180)
                        ViewHelper.showView(binding.layer)
                        val scaleAnimator = ValueAnimator.ofFloat(0.7f, 1f)
                        scaleAnimator.duration = 250
                        scaleAnimator.interpolator = LinearInterpolator()
                        scaleAnimator.addUpdateListener {
                            binding.layer.scaleX = scaleAnimator.animatedValue as Float
                            binding.layer.scaleY = scaleAnimator.animatedValue as Float
                        }
                        scaleAnimator.start()
                    }
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.start()
        }

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.totalButton.setOnClickListener { onTotalClick(it) }
        // Presses the total button by itself once the countdown ends.
        CountdownTimer.instance.startCountdown(
            seconds = 2,
            scope = lifecycleScope,
            onTick = {},
            onFinish = {
                binding.totalButton.takeIf { btn -> btn.isClickable }?.performClick()
            }
        )

        growAnimator = ViewAnimations.createGrowAnimator(binding.totalButton).apply { start() }
    }

    /**
     * Cancelling here keeps the grow animator from driving the button after its view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        growAnimator?.cancel()
        growAnimator = null
    }

    /**
     * Both sizes return -1, the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getHeight(): Int = -1
    override fun getWidth(): Int = -1

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AdDialogBinding = AdDialogBinding.inflate(inflater, container, false)

    /**
     * Close does not wait for an ad: it reports the click, runs the result step without the wallet
     * reward event, and posts an EmptyPlaceholderB keyed by its class name.
     */
    private fun onCloseClick(view: View) {
        Tracker.instance.reportEvent(eventPrefix + "_click_close")
        showResultDialog(false)
        val b = EmptyPlaceholderB()
        ServiceLocator.get(EventBus::class.java)
            .post(EmptyPlaceholderB::class.java.name, b, 0L)
    }

    /**
     * A press while adReady is false locks the button until the shown ad or the timeout in
     * loadAndShowAd unlocks it, so repeated presses cannot start several loads.
     */
    private fun onTotalClick(view: View) {
        Tracker.instance.reportEvent(eventPrefix + "_click_total")
        if (adReady) {
            showResultDialog(true)
        } else {
            view.isClickable = false
            loadAndShowAd()
        }
    }

    private fun showResultDialog(isWallet: Boolean) {
        // The root layout is hidden at once, so only the spinner is visible while the result step
        // finishes.
        ViewHelper.makeInvisible(binding.rootLayout)
        val adReport = FirstTaskStore.adReport
        // A missing ad report counts as price 0, so only a price above 3000000 selects the first
        // task name.
        val taskName = if ((adReport?.price ?: 0) > 3000000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }

        val taskManager = TaskCounter.serverTask
        taskManager.startTask(taskName, FirstTaskStore.adSlotConfig)
        // The task result and the server-time stamp run in this fragment's scope, alongside the
        // spinner's 1.5 s wait.
        lifecycleScope.launch {
            TaskCounter.reportResult(success = true)
            WalletManager.setLastTime(ServerClock.serverTime)
        }

        // This runs under the spinner's lifecycle rather than this fragment's, because the block
        // dismisses this fragment before posting the events.
        loadingDialog.lifecycleScope.launch {
            delay(1500)
            loadingDialog.dismissAllowingStateLoss()
            this@AdDialogFragment2.dismissAllowingStateLoss()
            ServiceLocator.get(EventBus::class.java)
                .post(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
            // Only the total-button path passes true, so WalletRewardPlaceholder follows
            // WalletPlaceholder only then; close posts only WalletPlaceholder.
            if (isWallet) {
                ServiceLocator.get(EventBus::class.java)
                    .post(WalletRewardPlaceholder::class.java.name, WalletRewardPlaceholder(), 0L)
            }
        }
        loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * This is the fallback after the full ad errors or closes. It fills cardView with a type-1040
     * ad sized to the express_ad_width dimension, and a failure leaves the card untouched.
     */
    private fun showExpressAd() {
        Tracker.instance.reportPendingEvent(eventPrefix + "_showExpressAd")
        AdManager.instance.loadAd(
            adType = 1040,
            width = resources.getDimension(R.dimen.express_ad_width).toInt(),
            height = 0,
            listener = object : AdLoadListener {
                override fun onAdLoaded(flyweightAd: FlyweightAd2) {
                    ViewHelper.showView(binding.cardView)
                    // Showing needs an attached activity; if the fragment is detached, the card is
                    // made visible but stays empty and no preload is queued.
                    activity?.let {
                        flyweightAd.show(it, binding.cardView, null)
                        AdManager.instance.preload(
                            adType = 1040,
                            width = resources.getDimension(R.dimen.express_ad_width).toInt()
                        )
                    }
                }

                override fun onAdError() {}
            },
            scope = lifecycleScope
        )
    }

    /**
     * Starts two racing paths that both settle adReady: the three-second timeout and the type-1020
     * ad load. For example, an ad shown at 1.2 s sets adReady first, so the timeout finds it true
     * and does nothing. A load finishing at 3.5 s finds it already true and is not shown.
     */
    private fun loadAndShowAd() {
        // Stops waiting for the ad after three seconds and unlocks the button.
        lifecycleScope.launch {
            loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            delay(3000)
            if (!adReady) {
                loadingDialog.dismissAllowingStateLoss()
                adReady = true
                binding.totalButton.isClickable = true
            }
        }

        AdManager.instance.loadAd(
            adType = 1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(flyweightAd: FlyweightAd2) {
                    Tracker.instance.reportLoadEvent(eventPrefix + "_internal_ad_load_success")
                    // The next type-1020 ad is preloaded even when this one ends up not shown.
                    AdManager.instance.preload(adType = 1020)
                    if (!adReady) {
                        flyweightAd.show(requireActivity(), binding.rootLayout, object : AdEventListener {
                            override fun onAdClick() {
                                Tracker.instance.reportUserEvent(eventPrefix + "_internal_ad_click")
                            }

                            override fun onAdShow() {
                                Tracker.instance.reportUserEvent(eventPrefix + "_internal_ad_show")
                                adReady = true
                                binding.totalButton.isClickable = true
                                loadingDialog.dismissAllowingStateLoss()
                            }

                            // A show error drops the spinner and falls back to showExpressAd after
                            // 2 s. adReady stays false here, leaving the timeout to unlock the
                            // button.
                            override fun onAdError(error: ApiError) {
                                loadingDialog.dismissAllowingStateLoss()
                                lifecycleScope.launch {
                                    delay(2000)
                                    showExpressAd()
                                }
                            }

                            // Closing the full ad also leads to the express ad 2 s later, filling
                            // the card once the user is back on the dialog.
                            override fun onAdClose(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                Tracker.instance.reportSessionEvent(eventPrefix + "_internal_ad_close")
                                lifecycleScope.launch {
                                    delay(2000)
                                    showExpressAd()
                                }
                            }
                        })
                    }
                }

                // A failed load takes the same fallback as a show error: the spinner goes, the
                // express ad follows after 2 s, and the timeout unlocks the button.
                override fun onAdError() {
                    loadingDialog.dismissAllowingStateLoss()
                    lifecycleScope.launch {
                        delay(2000)
                        showExpressAd()
                    }
                }
            },
            scope = lifecycleScope
        )
    }
}
