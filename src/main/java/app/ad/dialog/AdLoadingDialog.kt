/*
 * Shows a full-screen, non-cancellable dialog that plays looping animations, counts down three
 * seconds and then asks AdLoader for an ad with itself as listener. Requests start in showAd, from
 * the countdown, onResume or the close button, and the loading flag keeps a second request from
 * starting while one is active. A loaded ad is shown once resumed, at least two seconds after the
 * request. A reward reports the event, bumps the local task count, starts the server task and
 * dismisses the dialog; a click schedules one follow-up ad.
 */
package app.ad.dialog

import PelteZo.EventTracker
import databinding.AdLoadingBinding
import NortaNia.ViewAnimations
import sound.SoundPlayer
import strings.StringDecoder as StringTable
import eventbus.EBus
import eventbus.SharedScopeProvider
import notice.ErrorNotifier
import ad.cache.ArgChecker
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.base.ActivityTracker
import app.base.BaseBindingDialogFragment
import app.base.ConfigManager
import app.bridge.context.Countdown
import app.bridge.context.ToastHelper
import app.bridge.context.ViewUtils
import app.notify.PlaceholderD
import app.task.TaskManagerImpl
import server.task.ServerTaskParams
import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdLoadingDialog : BaseBindingDialogFragment<AdLoadingBinding>(), AdLoadListener, AdEventListener {

    /**
     * Set when the countdown finishes; from then on every onResume calls showAd, and loading
     * blocks repeat requests.
     */
    private var pendingShow = false
    /**
     * Set by showAd and cleared only by onAdError or onAdShowFailed.
     */
    private var loading = false

    /**
     * elapsedRealtime of the latest request; onAdLoaded measures its two-second minimum from here.
     */
    private var lastAdShownTime = 0L
    /**
     * Kept so onDestroyView can cancel the looping animators started in startIconAnimations.
     */
    private var loopAnimators: List<Animator> = emptyList()

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getWidth(): Int {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }

    override fun getHeight(): Int {
        return -1
    }

    override fun initViews() {
        // Outside touches and back are both disabled; in this class the only dismiss call is in
        // onAdRewarded.
        setCancelableOnTouchOutside(false)
        isCancelable = false

        startIconAnimations()

        // Three ticks update the text; on finish the close button stops taking clicks, and if the
        // dialog is not resumed, onResume starts the request via pendingShow.
        Countdown.instance.startCountdown(3, lifecycleScope,
            onTick = { remainingSeconds ->
                binding.countdownText.text = getString(R.string.countdown_seconds, remainingSeconds)
            },
            onFinish = {
                pendingShow = true
                ViewUtils.hideView(binding.countdownText)
                binding.closeButton.isClickable = false
                if (isResumed) {
                    showAd(auto = true)
                }
            }
        )

        // Until the countdown ends, tapping close starts the request early.
        binding.closeButton.setOnClickListener { showAd(auto = false) }

        binding.amountText.text =
            (ConfigManager.instance.configOrDefault.amount/TaskManagerImpl.shared.localTaskManager.progress).toString()

        binding.animationView.setImagesFolder(StringTable.lookup("", ""))
        binding.animationView.setAnimationPath(StringTable.lookup("", ""))

        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Replays the animation view 600 ms after each run, giving a loop with a pause; the
            // coroutine stops with the lifecycle scope.
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    delay(600)
                    binding.animationView.playAnimation()
                }

            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })

        SoundPlayer.instance.play(R.raw.dialog_show_sound)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Waits 400 ms after resuming before retrying a pending request.
            delay(400)
            if (pendingShow) {
                showAd(auto = true)
            }
        }
    }

    fun showAd(auto: Boolean) {
        if (loading) return
        loading = true
        EventTracker.instance.reportAdRequest(
            StringTable.lookup(
                if (auto) "" else "",
                ""))
        SoundPlayer.instance.play(R.raw.ad_request_sound)

        notifyHostAction()
        // Stamped before load so the delay in onAdLoaded counts from the request, not the load.
        lastAdShownTime = SystemClock.elapsedRealtime()

        AdLoader.getInstance().load(2001, 0, 0, this, lifecycleScope)
    }

    fun startIconAnimations() {
        val shrinkAnimator = ViewAnimations.createShrinkAnimator(binding.iconImage)
        val handWaveAnimator = ViewAnimations.createHandWaveAnimator(
            binding.ringImage, binding.waveImage)
        val dialogEnterAnimator = ViewAnimations.createDialogEnterAnimator(binding.glowLayer)

        // Only after the enter animation ends do the loop animators, the two slot tracking calls
        // and the animation view start.
        dialogEnterAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                shrinkAnimator.start()
                handWaveAnimator.start()
                AdLoader.getInstance().trackAdSlot(2001, 0, 0)
                AdLoader.getInstance().trackAdSlot(1020, 0, 0)
                binding.animationView.playAnimation()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        dialogEnterAnimator.start()
        loopAnimators = listOf(shrinkAnimator, handWaveAnimator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loopAnimators.forEach { it.cancel() }
    }

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        // launchWhenResumed holds the block until resumed. Example: a load 500 ms after the
        // request waits 1500 ms more; one after 2500 ms shows at once.
        lifecycleScope.launchWhenResumed {
            // Show the ad no earlier than 2 s after the request started
            val now = SystemClock.elapsedRealtime()
            if (now - lastAdShownTime < 2000) {
                val waitTime = 2000 - (now - lastAdShownTime)
                delay(waitTime)
            }

            notifyHostCancel()

            // This dialog is passed as the event listener, so show, click, reward and show failure
            // come back to the methods below.
            adFlyweight.show(requireActivity(), binding.rootLayout, this@AdLoadingDialog)
        }

    }

    /**
     * Clearing loading lets the close button or the next onResume, since pendingShow may still be
     * set, request again.
     */
    override fun onAdError() {
        notifyHostCancel()
        loading = false
        ErrorNotifier.show("",  "",
            ToastHelper.instance)
    }

    override fun onAdShowFailed(adError: ApiError) {
        loading = false
    }

    override fun onAdShow() {
        EventTracker.instance.reportAdShow(StringTable.lookup("", ""))
    }

    override fun onAdClick() {
        EventTracker.instance.reportAdClick(StringTable.lookup("", ""))

        val eventName = PlaceholderD::class.java.name
        // Each matching EBus event until DESTROYED reports another request event.
        SharedScopeProvider.get(EBus::class.java).subscribe(
            this,
            eventName,
                    Lifecycle.State.DESTROYED, Dispatchers.Main.immediate, false) { _: PlaceholderD ->
            EventTracker.instance.reportAdRequest(
                StringTable.lookup("", ""))
        }

        notifyHostCancel()

        // Try a follow-up ad 10 s after the click
        lifecycleScope.launch {
            // After ten seconds, a second load runs only if isAllowed passes for id 1020.
            delay(10000)

            if (AdLoader.getInstance().isAllowed(1020, 0, 0)) {
                AdLoader.getInstance().load(1020, 0, 0, object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        val activity = ActivityTracker.instance().currentActivity
                        if (activity != null) {
                            // Shown on whatever activity is current, with no event listener, so
                            // its show and reward events are not handled here.
                            adFlyweight.show(activity, binding.rootLayout, null)
                        }
                    }

                    override fun onAdError() {
                    }

                }, lifecycleScope)
            }
        }
    }

    override fun onAdRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String) {
        ArgChecker.checkArgs("", "",
                uuid, "", "", adId, "", "",
                requestId)

        EventTracker.instance.reportAdReward(
                StringTable.lookup("", ""))

        // Counted before the resumed block, so the count rises even if the dialog never resumes.
        TaskManagerImpl.shared.incrementLocalCount()

        lifecycleScope.launchWhenResumed {
            showHint(StringTable.lookup("", ""))

            // Example: price 2,500,000 plus a stored price of 600,000 gives 3,100,000, above
            // 3,000,000, so the first hint is used; a missing adReport counts as 0.
            val hint = if (price + (FirstTaskStore.instance.adReport?.price?.toLong() ?: 0L) > 3000000) {
                StringTable.lookup("", "")
            } else {
                StringTable.lookup("", "")
            }
            val taskManager = TaskManagerImpl.shared
            taskManager.reportResult(true)

            // The reward callback's ad details are forwarded unchanged to the server task.
            taskManager.getServerTask().startTask(hint,
                ServerTaskParams(
                    uuid,
                    slotId,
                    platformId,
                    adId,
                    price,
                    adActivityTime
                )
            )

            // The state-loss variant allows dismissing even after the fragment's state has been
            // saved.
            dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdLoadingBinding {
        // Passes false so the base class, not the inflater, decides where the root view is
        // attached.
        return AdLoadingBinding.inflate(inflater, container, false)
    }

    override fun getEventPrefix(): String = StringTable.lookup("", "")
}
