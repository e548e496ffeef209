/*
 * A full-screen, non-cancelable reward dialog that shows the configured coin amount as a
 * placeholder, plays a sound and fades in the reward icon. Either button leads on from there.
 * Close reports the result and dismisses. OK hides the content and opens a loading dialog while a
 * reward ad is requested. When that ad loads, ShowAdAfterDelayTask takes over. If it fails, the
 * loading dialog closes and OK is re-enabled so the user can try again. revealPulseAnimator is the
 * shared handle to the endless pulse, which onDestroyView cancels.
 */
package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.AppContext
import app.base.BaseBindingDialogFragment
import app.bridge.context.AppHolder
import app.bridge.context.AppUtils
import app.bridge.context.hideView
import app.bridge.context.makeInvisible
import app.bridge.context.showView
import app.ad.dialog.DialogNoviceRewardBinding
import PelteZo.EventTracker
import app.sound.SoundPlayer
import app.task.ServerTaskManager
import app.bridge.context.ToastHelper
import strings.decodeXor
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.showDialogForState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRewardDialog : BaseRewardDialog<DialogNoviceRewardBinding>() {
    override fun getEventPrefix(): String = "".decodeXor("")

    override fun getDimAmount(): Float = 0.9f

    override fun getGravity(): Int = Gravity.TOP

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        this.isCancelable = false
        // Disabling OK first keeps a late tap from starting the ad flow while the dialog is being
        // dismissed.
        binding.closeButton.setOnClickListener {
            EventTracker.reportEvent(
                eventPrefix + "_click_close"
            )
            binding.okButton.isClickable = false
            getCloseDismissListener()?.onClose()
            ServerTaskManager.reportResult(true, false)
            this@NoviceRewardDialog.dismissAllowingStateLoss()
        }
        val coinCount = AppContext.configOrDefault.coinCount
        // The amount is shown in hundreds; a non-whole value keeps its fractional part
        if (coinCount % 100 == 0) {
            // Example: coinCount 12800 gives hundreds 128, so the placeholder is built for a
            // 3-character string.
            val hundreds = coinCount / 100
            binding.countView.setCount(
                FirstTaskStore.zerosOfLength(hundreds.toString().length),
                false
            )
        } else {
            // Example: coinCount 150 gives 1.5F, whose string form is split into integer and
            // fraction parts, and each part's length sizes its own placeholder.
            val floatResult = coinCount / 100F
            val parts = floatResult.toString().split("".decodeXor(""))
            binding.countView.setCount(
                FirstTaskStore.zerosOfLength(parts[0].length) + "." + FirstTaskStore.zerosOfLength(
                    parts[1].length
                ), false
            )
        }

        // Exactly 12800 picks the max-reward sound; every other amount uses the normal one.
        if (coinCount == 12800) {
            SoundPlayer.play(R.raw.reward_max_sound)
        } else {
            SoundPlayer.play(R.raw.reward_sound)
        }

        // The icon becomes visible after 500 ms and fades from 0.2 to full opacity over 150 ms.
        // The listener receives coinCount to continue the sequence once the fade ends.
        lifecycleScope.launch {
            delay(500)
            binding.rewardIcon.showView()
            val animator = ValueAnimator.ofFloat(0.2F, 1F)
            animator.setDuration(150)
            animator.addUpdateListener {
                binding.rewardIcon.alpha = animator.animatedValue as Float
            }
            animator.addListener(NoviceRewardAnimatorListener(this@NoviceRewardDialog, coinCount))
            animator.start()
        }
        binding.okButton.setOnClickListener {
            // OK stays unclickable until the ad request fails, which re-enables it.
            it.isClickable = false
            val animator = createPulseAnimator(binding.pulseImage)
            animator.cancel()
            binding.contentView.hideView()
            showAdDialog()
        }
        setCancelableOnTouchOutside(false)
        this@NoviceRewardDialog.isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pulse repeats infinitely, so it must be cancelled and the reference cleared here or
        // it would keep updating views that no longer exist.
        revealPulseAnimator?.cancel()
        revealPulseAnimator = null
    }

    override fun onCloseAction() {
        val report = FirstTaskStore.adReport
        val key: String
        // A missing report counts as 0, so the second key is used unless adValue exceeds
        // 3,000,000.
        if ((report?.adValue ?: 0) > 3_000_000) {
            key = "".decodeXor("")
        } else {
            key = "".decodeXor("")
        }
        val serverTask = ServerTaskManager.serverTask
        val value = FirstTaskStore.adSlotConfig
        serverTask.record(key, value)
        lifecycleScope.launch {
            SdkInitCoroutine()
        }
        requireActivity().showDialogForState()
        lifecycleScope.launch {
            // Dismissal waits 300 ms so it runs after showDialogForState has been called on the
            // activity.
            delay(300)
            this@NoviceRewardDialog.dismissAllowingStateLoss()
        }
    }

    // Endless pulse that scales the given views up and back down
    /** The endless pulse, as the amount-reveal chain starts it. */
    fun pulseAnimator(vararg buttonViews: View): Animator = createPulseAnimator(*buttonViews)
    internal var revealPulseAnimator: Animator? = null

    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        // Scales between 1.0 and 1.1 for 500 ms each way, reversing every cycle.
        val animator = ValueAnimator.ofFloat(1f, 1.1f)
        animator.addUpdateListener {
            val scale = it.animatedValue as Float
            for (buttonView in buttonViews) {
                buttonView.scaleX = scale
                buttonView.scaleY = scale
            }
        }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        return animator
    }

    fun loadAd() {
        val loadParam = AdManager.AdLoader.loader()
        // Slot 1040 is requested at the screen width minus the horizontal ad padding. On error
        // nothing happens, and the container stays in its current state.
        loadParam.load(
            1040,
            (AppUtils.getScreenWidth(requireActivity()) - resources.getDimension(R.dimen.ad_horizontal_padding).toInt()),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    binding.adContainer.showView()
                    // The ad is shown only while the fragment is still attached to an activity.
                    activity?.let {
                        adFlyweight.show(it, binding.adContainer, null)
                    }
                }

                override fun onAdError() {
                }
            },
            lifecycleOwner = lifecycleScope
        )
    }

    /**
     * Created once, so every showAdDialog call shows and dismisses the same fragment instance.
     */
    val adDialog: BaseBindingDialogFragment<*> by lazy {
        AdDialogInitializer()
    }

    fun showAdDialog() {
        adDialog.show(requireActivity().supportFragmentManager, "".decodeXor(""))
        lifecycleScope.launch {
            delay(300)
            // The loading view is hidden 300 ms after the ad dialog is shown.
            binding.loadingView.makeInvisible()
        }
        EventTracker.reportUserEvent(
            "".decodeXor("")
        )
        AdManager.AdLoader.loader().requestAd(2001, lifecycleOwner = lifecycleScope, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                EventTracker.reportSessionEvent(
                    "".decodeXor("")
                )
                // Once slot 2001 has loaded, slot 1022 is preloaded before the delayed show task
                // starts.
                AdManager.AdLoader.loader().preloadAd(1022)
                lifecycleScope.launch {
                    ShowAdAfterDelayTask(adFlyweight, this@NoviceRewardDialog)
                }
            }

            override fun onAdError() {
                adDialog.dismissAllowingStateLoss()
                ToastHelper.show("", "", AppHolder.context)
                binding.okButton.isClickable = true
            }

        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceRewardBinding {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        return DialogNoviceRewardBinding.inflate(inflater, container, false)
    }
}
