/*
 * Shows a full-screen, non-cancelable loading dialog with no background dim. It first plays a
 * short scale-and-fade pulse, and when that ends it starts an endless spinner rotation and a dot
 * blink. Meanwhile a countdown flow advances a progress bar, and the dialog dismisses itself when
 * that flow completes. The two looping animators are kept in loopAnimators so that onDestroyView
 * can cancel them.
 */
package app.reward2

import display.WindowUtils
import strings.StringDecoder
import app.base.ActivityCallback
import app.base.BaseBindingDialogFragment
import app.databinding.FragmentLoadingBinding
import servertime.TimeSync as Clock
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class LoadingDialogFragment : BaseBindingDialogFragment<FragmentLoadingBinding>() {

    companion object {
        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }

    override fun getEventPrefix(): String = StringDecoder.decode("", "")
    /**
     * Starts empty, so if the view is destroyed before initViews runs, nothing is cancelled. It is
     * filled right after the pulse starts, even though the loops only begin when the pulse ends.
     */
    private var loopAnimators: List<ValueAnimator> = emptyList()


    /**
     * Reads and writes the base class's dismiss listener. The JvmName annotations give Java
     * callers distinct accessor names.
     */
    @get:JvmName("activityCallbackOf")
    @set:JvmName("assignActivityCallback")
    var activityCallback: ActivityCallback?
        get() = getDismissListener()
        set(value) = setDismissListener(value)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoadingBinding {
        return FragmentLoadingBinding.inflate(inflater, container, false)
    }

    /**
     * A dim amount of 0 leaves the screen behind the dialog undarkened.
     */
    override fun getDimAmount(): Float = 0f

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        // With both flags off, neither an outside touch nor Back closes the dialog, so only the
        // countdown's completion does.
        setCancelable(false)
        // With a single value, the rotation ends at 360 degrees and restarts every 3000 ms at a
        // constant speed.
        val rotateAnimator = ValueAnimator.ofFloat(360f).apply {
            addUpdateListener { animation ->
                binding.spinner.rotation = animation.animatedValue as Float
            }
            interpolator = LinearInterpolator()
            duration = 3000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        // 点状动画（渐隐渐显）
        val fadeAnimator = ValueAnimator.ofFloat(0.2f, 1f).apply {
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                binding.dotOne.alpha = alpha
                binding.dotTwo.alpha = alpha
                binding.dotThree.alpha = alpha
            }
            duration = 800L
            // Reverse mode runs 0.2 to 1 and then back again, so one full blink takes 1600 ms.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // 初始爆炸动画
        val pulseAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding.pulseView.scaleX = scale
                binding.pulseView.scaleY = scale
                binding.pulseView.alpha = scale
            }
            // The overshoot carries the scale briefly past 1 before it settles, all within 300 ms.
            interpolator = OvershootInterpolator()
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The pulse is not in loopAnimators, so it can still end after the view is
                    // gone. This check stops the loops from starting then and running against a
                    // dead binding.
                    if (view == null) return
                    rotateAnimator.start()
                    fadeAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        pulseAnimator.start()
        loopAnimators = listOf(rotateAnimator, fadeAnimator)

        // Each emission shows 100 - max before decrementing it. The first value shows 0, and after
        // 100 emissions the bar reads 99.
        var max = 100
        lifecycleScope.launch(Dispatchers.IO) {

            Clock.instance.countdown(30.toDuration(DurationUnit.MILLISECONDS), count = max)
                .onEach {
                    binding.progressBar.setProgress(100 - max)
                    max--
                }.onCompletion {
                    // onCompletion also runs on error or cancellation. The state-loss variant
                    // avoids a throw after the state has been saved.
                    dismissAllowingStateLoss()
                }.launchIn(lifecycleScope)
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        WindowUtils.setFullScreen(requireActivity(), true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loopAnimators.forEach { it.cancel() }
    }

}

// The loading dialog under the names other versions of the screens show it by
typealias AdTipDialog = LoadingDialogFragment
typealias RewardTipsDialog = LoadingDialogFragment
