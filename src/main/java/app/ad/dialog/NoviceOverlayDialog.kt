/*
 * Shows a full-screen, non-cancellable overlay that displays a progress amount, fades in after a
 * delay and pulses a close icon until it is tapped. Tapping close loads a first ad into the
 * overlay. When that ad fails, when its countdown ends or when it is closed, showResult runs; the
 * closed flag keeps these paths from running it twice. showResult shows a popup and loads a second
 * ad. On failure it opens AdInterstitialActivity with request code 1012, and a matching result
 * shows the state dialog and then dismisses this one. DialogAdListener stores a closed ad's slot
 * parameters in FirstTaskStore, and openResultScreen passes them to the server task.
 */
package app.ad.dialog

import ads.loader.AdLoadListener
import ads.loader.AdLoader
import ad.cache.FlyweightAd2
import PelteZo.EventTracker
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.ActivityTracker
import app.base.ConfigManager as AppConfig
import app.base.BaseActivity
import app.bridge.context.ToastHelper
import app.bridge.context.ViewUtils
import app.progress.SpinnerDialogFragment
import app.task.TaskRepository
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.showDialogForState
import databinding.NoviceOverlayBinding
import feedback.FeedbackTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sound.SoundPlayer
import strings.StringDecoder
import events.EventNameBuilder as EventKeys
import ad.cache.AdEventListener
import ad.cache.checkArgs
import ads.error.ApiError
import ads.error.AdErrors
import app.ad.dialog.Tracker
import app.bridge.context.CountdownHelper
import servertime.TimeSync as ServerClock
import app.promo.ui.AdEligibility
import app.reward2.WalletManager
import app.task.CombinedTaskManager
import server.task.ServerTaskParams
class NoviceOverlayDialog : BaseBindingDialogFragment<NoviceOverlayBinding>() {
    /**
     * Set only by showResult. While it is false, a loaded first ad may still be shown, and an ad
     * error, ad close or countdown timeout may still enter showResult. After it turns true, these
     * paths skip their work.
     */
    private var closed = false
    private var adLoaded = false
    /**
     * The pulse repeats without end, so it must be cancelled: the close tap and onDestroyView both
     * do this.
     */
    private var closePulseAnimator: Animator? = null
    /**
     * The same spinner instance is shown on the close tap and dismissed by both first-ad
     * callbacks.
     */
    private val loadingDialog by lazy { SpinnerDialogFragment() }
    private val popupDialog by lazy { CoreViewProvider() }
    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false
        val config = AppConfig
        val count = config.configOrDefault.count
        // The integer branch drops the decimal part. With a divisor of 100, a count of 300 shows
        // "3", while 250 takes the float branch and shows "2.5".
        if (count % 100 == 0) {
            binding.progressView.setProgressText((count / config.configOrDefault.divisor).toString(), false)
        } else {
            binding.progressView.setProgressText((count.toFloat() / config.configOrDefault.divisor).toString(), false)
        }
        if (count == 6660) {
            SoundPlayer.play(R.raw.reward_sound)
        }
        //延迟后淡入遮罩
        lifecycleScope.launch {
            delay(500L)
            ViewUtils.showView(binding.overlayView)
            // Despite its name, this animator drives alpha from 0.2 to 1.0 over 150 ms.
            // LaunchPulseListener starts the close-icon pulse when it ends.
            val scaleAnimator = ValueAnimator.ofFloat(0.2f, 1.0f)
            scaleAnimator.duration = 150
            scaleAnimator.addUpdateListener { animator ->
                binding.overlayView.alpha = animator.animatedValue as Float
            }
            scaleAnimator.addListener(LaunchPulseListener(this@NoviceOverlayDialog))
            scaleAnimator.start()
        }
        binding.closeButton.setOnClickListener {
            // Further taps do nothing, so only one load starts. Only the first ad's error path
            // makes the button clickable again.
            it.isClickable = false
            closePulseAnimator?.cancel()
            ViewUtils.hideView(binding.contentCover)
            lifecycleScope.launch {
                // The spinner is shown before the load starts, and both callbacks dismiss it with
                // dismissAllowingStateLoss, which does not throw if state is already saved.
                loadingDialog.show(childFragmentManager, "")
                loadAd()
            }
        }
        setCancelableOnTouchOutside(false)
        isCancelable = false
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Without this cancel, the endless animator would keep updating views after they are gone.
        closePulseAnimator?.cancel()
        closePulseAnimator = null
    }
    override fun openResultScreen() {
        val taskStore = FirstTaskStore
        val report = taskStore.getAdReport()
        // A missing report or amount counts as 0, so only amounts above 3,000,000 take the first
        // branch.
        val s = if ((report?.amount ?: 0) > 3000000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        // adSlotConfig is the value DialogAdListener.onAdClose last stored.
        TaskRepository.getServerTask().startTask(s, taskStore.adSlotConfig)
        lifecycleScope.launch {
            ResultAdDisplay()
        }
        // The result comes back in onActivityResult, which reacts only to code 1012 in both
        // fields.
        startActivityForResult(Intent(requireActivity(), AdInterstitialActivity::class.java), 1012)
    }
    private fun finishHostActivity() {
        val activity = ActivityTracker.getInstance().currentActivity
        // A null current activity, or a BaseActivity, is left open.
        if (activity !is BaseActivity && activity != null) {
            activity.finish()
        }
    }
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        val animator = ValueAnimator.ofFloat(1f, 1.1f)
        animator.addUpdateListener { animation ->
            applyPulseScale(buttonViews, animation)
        }
        // 2 and -1 are ValueAnimator's REVERSE and INFINITE. The scale grows from 1 to 1.1 over
        // 500 ms, shrinks back over 500 ms, and repeats until cancelled.
        animator.repeatMode = 2
        animator.repeatCount = -1
        animator.duration = 500L
        return animator
    }
    private fun applyPulseScale(views: Array<out View>, animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        for (view in views) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }
    private fun loadAd() {
        EventTracker.reportEvent(EventKeys.combine(getEventPrefix(), "_novice_overlap_ad_trigger"))
        AdLoader.getInstance().loadAd(1023, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                adLoaded = true
                loadingDialog.dismissAllowingStateLoss()
                EventTracker.reportLoadSuccess(EventKeys.combine(getEventPrefix(), "_novice_overlap_ad_load_success"))
                val currentActivity = ActivityTracker.getInstance().currentActivity
                // If there is no current activity, or the result flow has already started, the
                // loaded ad is not shown.
                if (currentActivity != null && !closed) {
                    adFlyweight.show(currentActivity, binding.rootLayout, NoviceOverlayAdListener(this@NoviceOverlayDialog))
                }
            }
            override fun onAdError() {
                adLoaded = true
                loadingDialog.dismissAllowingStateLoss()
                // The close button, disabled on tap, is clickable again here.
                binding.closeButton.setClickable(true)
                if (!closed) {
                    showResult()
                }
            }
        }, scope = lifecycleScope)
    }
    /**
     * 显示结果页
     */
    private fun showResult() {
        // The host activity is finished before closed is set, and closed is set before the second
        // ad loads, so late first-ad callbacks see it.
        finishHostActivity()
        closed = true
        popupDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        // The root layout is made invisible 300 ms after the popup appears, so the popup covers it
        // first.
        lifecycleScope.launch {
            delay(300)
            ViewUtils.makeInvisible(binding.rootLayout)
        }
        EventTracker.reportEvent(EventKeys.combine(getEventPrefix(), "_ad_trigger"))
        AdLoader.getInstance().loadAd(2002, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                EventTracker.reportLoadSuccess(EventKeys.combine(getEventPrefix(), "_ad_load_success"))
                // Slots 1024 and 1012 are cleared only when the second ad loads successfully.
                AdLoader.getInstance().clearAd(1024)
                AdLoader.getInstance().clearAd(1012)
                lifecycleScope.launch {
                    DelayedAdDisplay(
                        adFlyweight,
                        this@NoviceOverlayDialog
                    )
                }
            }
            override fun onAdError() {
                // On failure, the popup goes away, the close button is usable again, slot 1020 is
                // cleared, and the same interstitial as openResultScreen is opened.
                popupDialog.dismissAllowingStateLoss()
                FeedbackTracker.track("", "", ToastHelper)
                binding.closeButton.setClickable(true)
                AdLoader.getInstance().clearAd(1020)
                startActivityForResult(Intent(requireActivity(), AdInterstitialActivity::class.java), 1012)
            }
        }, scope = lifecycleScope)
    }
    /**
     * 48 is Gravity.TOP, and -1 for height and width is MATCH_PARENT, so the window fills the
     * screen from the top.
     */
    override val windowGravity: Int
        get() = 48
    override val windowHeight: Int
        get() = -1
    override val windowWidth: Int
        get() = -1
    /**
     * A dim amount of zero leaves whatever lies behind the window undimmed.
     */
    override fun getDimAmount(): Float = 0.0f
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): NoviceOverlayBinding {
        return NoviceOverlayBinding.inflate(inflater, container, false)
    }
    /**
     * Every event key in this dialog and its listeners starts with this prefix.
     */
    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request or result codes are passed to super only.
        if (requestCode == 1012 && resultCode == 1012) {
            showDialogForState(requireActivity())
            lifecycleScope.launch {
                // The state dialog gets 300 ms to appear before this dialog is dismissed.
                delay(300)
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Runs in its own coroutine: it reports the combined task result as false, then stores the
     * current server time as WalletManager.lastTime.
     */
    private fun initAdSdk() {
        lifecycleScope.launch {
            CombinedTaskManager.reportResult(false)
            WalletManager.lastTime = ServerClock.getServerTime()
        }
    }

    /**
     * 中插广告事件监听
     */
    class NoviceOverlayAdListener(private val dialog: NoviceAdDialog) : AdEventListener {
        override fun onAdClick() {
            Tracker.reportAdEvent("${dialog.eventPrefix}_novice_overlap_ad_click")
        }

        override fun onAdShow() {
            Tracker.reportAdEvent("${dialog.eventPrefix}_novice_overlap_ad_show")
            // Counts down 8 seconds. Each tick shows the seconds left, tick 0 hides the text, and
            // the timeout moves on to the result unless it has already started.
            CountdownHelper.startCountdown(
                seconds = 8,
                scope = dialog.lifecycleScope,
                onTick = {
                    if (it == 0) {
                        ViewUtils.hideView(dialog.binding.countdownText)
                    } else {
                        dialog.binding.countdownText.text = "${it}s后自动领取"
                    }
                },
                onTimeout = {
                    if (!dialog.closed) {
                        dialog.dismissDialog()
                    }
                }
            )
        }

        override fun onAdError(adError: ApiError) {
        }

        override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            checkArgs("", "", uuid, "", "", adId, "", "", requestId)
            Tracker.reportCloseEvent("${dialog.eventPrefix}_novice_overlap_ad_close")
            // Whichever comes first, the ad's close or the countdown's timeout, starts the result;
            // the closed flag stops the other.
            if (!dialog.closed) {
                dialog.dismissDialog()
            }
        }
    }

    /**
     * 广告事件监听
     */
    class DialogAdListener(private val dialog: NoviceAdDialog) : AdEventListener {

        override fun onAdClick() {
            Tracker.reportClickEvent("${dialog.eventPrefix}_ad_click")
        }

        /**
         * The popup is dismissed as soon as this ad shows. Five seconds later, an overlay ad on
         * slot 1024 is loaded unless AdEligibility reports eligible.
         */
        override fun onAdShow() {
            dialog.popupDialog.dismissAllowingStateLoss()
            dialog.onOverlayShown()
            Tracker.reportAdEvent("${dialog.eventPrefix}_ad_show")
            dialog.lifecycleScope.launch {
                delay(5000)
                if (!AdEligibility.isEligible()) {
                    Tracker.reportTriggerEvent("${dialog.eventPrefix}_overlap_ad_trigger")
                    AdLoader.getInstance().loadOverlayAd(
                        1024,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                Tracker.reportLoadSuccessEvent("${dialog.eventPrefix}_overlap_ad_load_success")
                                ActivityTracker.getInstance().currentActivity?.let {
                                    // The overlay ad goes into adContainer, and only while there
                                    // is a current activity. Its listener only reports events.
                                    adFlyweight.show(it, dialog.binding.adContainer, object : AdEventListener {
                                        override fun onAdClick() {
                                            Tracker.reportAdEvent("${dialog.eventPrefix}_overlap_ad_click")
                                        }

                                        override fun onAdShow() {
                                            Tracker.reportAdEvent("${dialog.eventPrefix}_overlap_ad_show")
                                        }

                                        override fun onAdError(adError: ApiError) {
                                        }

                                        override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                            checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                                            Tracker.reportCloseEvent("${dialog.eventPrefix}_overlap_ad_close")
                                        }
                                    })
                                }
                            }

                            override fun onAdError() {
                            }
                        },
                        scope = dialog.lifecycleScope
                    )
                }
            }
        }

        override fun onAdError(adError: ApiError) {
            // On error, the popup is closed and adButton becomes clickable again for another
            // attempt.
            dialog.popupDialog.dismissAllowingStateLoss()
            AdErrors.reportFailure("", "", ToastHelper)
            dialog.binding.adButton.isClickable = true
        }

        override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            checkArgs("", "", uuid, "", "", adId, "", "", requestId)
            Tracker.reportCloseEvent("${dialog.eventPrefix}_ad_close")
            // These are the closed ad's parameters, which openResultScreen later passes to
            // startTask.
            FirstTaskStore.adSlotConfig = ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
            //直接加载下一个广告
            AdLoader.getInstance().loadNextAd(1020)
        }
    }

    /** The coroutine [openResultScreen] launches: [initAdSdk]'s task report and wallet time. */
    private fun ResultAdDisplay() = initAdSdk()

    /** After the overlay ad the dialog goes on to its result, as when the overlay ad fails. */
    private fun dismissDialog() = showResult()

    /** Starts the close button's pulse once the overlay has faded in. */
    class LaunchPulseListener(private val dialog: NoviceOverlayDialog) : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The pulse starts only after the fade ends. It is stored so the close tap and
            // onDestroyView can cancel it.
            dialog.closePulseAnimator = dialog.createPulseAnimator(dialog.binding.closeIcon).apply { start() }
        }
    }

    companion object {
        /** The dialog's binding, as its delayed ad display reaches it. */
        fun getBindingOf(dialog: NoviceOverlayDialog): NoviceOverlayBinding = dialog.binding
    }
}
