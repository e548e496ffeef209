/*
 * Runs the coin dialog's reveal as a chain of animator listeners. Once an earlier animation ends,
 * the counter is refreshed and the coin layer grows in, and then six views fade up. The coin flow
 * starts being observed only after the growth, and the task flow only after the fade.
 */
package app.promo.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import events.CoinEvent
import app.task.TaskStore
import app.util.ViewUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun ActivityHolder.showTaskCompleted(taskCompletedMessage: CoinEvent) {

    // Launched in the holder's lifecycle scope, so the 250 ms wait and the update are dropped if
    // the dialog is destroyed first.
    lifecycleScope.launch {
        delay(250)

        updateCoins(taskCompletedMessage.coins)
        // The counter shows coinNum divided by the local task manager's progress, read after
        // updateCoins has applied the event's coins.
        binding.counterText.text =
            (coinNum / TaskStore.shared.getLocalTaskManager().getProgress()).toString()
    }
}

// When the preceding animation ends, refreshes the counter and pops the coin layer in.
internal class CoinCountEndListener(
    private val holder: ActivityHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        // Runs in the lifecycle scope on the main thread, so the chain does not start once the
        // dialog is gone.
        holder.lifecycleScope.launch {
            with(holder) {
                binding.counterText.text =
                    (coinNum / TaskStore.shared.getLocalTaskManager().getProgress()).toString()

                ViewUtils.showView(binding.coinLayer)

                // Overshoots to 1.1, then settles at 1.0 over 600 ms at an even pace.
                val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f).apply {
                    duration = 600
                    interpolator = LinearInterpolator()
                    addUpdateListener(CoinScaleUpdateListener(holder, this))
                    addListener(ScaleChainEndListener(holder))
                }

                scaleAnimator.start()
            }
        }
    }

    override fun onAnimationCancel(p0: Animator) {}
    override fun onAnimationRepeat(p0: Animator) {}
}

private class CoinScaleUpdateListener(
    private val holder: ActivityHolder,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(holder) {
            // Both axes take the same value, so the coin layer keeps its shape while it grows.
            binding.coinLayer.scaleX = animator.animatedValue as Float
            binding.coinLayer.scaleY = animator.animatedValue as Float
        }
    }
}

private class ScaleChainEndListener(
    private val holder: ActivityHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled scale still moves the chain
     * on.
     */
    override fun onAnimationEnd(p0: Animator) {
        with(holder) {
            // The coin flow is observed only from this point, after the scale.
            observeCoinFlow()
            ViewUtils.showView(binding.revealView)
            // Fades the six views from 30% to full opacity in 150 ms.
            val alphaAnim = ValueAnimator.ofFloat(0.3f, 1f).apply {
                duration = 150
                addUpdateListener(CoinAlphaUpdateListener(holder,this))
                addListener(FadeEndListener(holder))
            }
            alphaAnim.start()
        }
    }

    override fun onAnimationCancel(p0: Animator) {}
    override fun onAnimationRepeat(p0: Animator) {}
}

private class CoinAlphaUpdateListener(
    private val holder: ActivityHolder,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(holder) {
            binding.fadeView1.alpha = animator.animatedValue as Float
            binding.fadeView2.alpha = animator.animatedValue as Float
            binding.fadeView3.alpha = animator.animatedValue as Float
            binding.fadeView4.alpha = animator.animatedValue as Float
            binding.fadeView5.alpha = animator.animatedValue as Float
            binding.fadeView6.alpha = animator.animatedValue as Float
        }
    }
}

private class FadeEndListener(
    private val holder: ActivityHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}
    override fun onAnimationEnd(p0: Animator) {
        with(holder) {
            observeTaskFlow()
        }
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationRepeat(p0: Animator) {}
}

/** The coin dialog (ActivityHolder2) under the name its animation helpers take it by. */
internal typealias ActivityHolder = ActivityHolder2
