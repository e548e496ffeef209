/*
 * Runs after the scale pop: it shows the countdown view and starts a 150 ms fade of the dialog's
 * views from 0.3 to 1.0, whose end then reveals the button.
 */
package app.promo.ui

import android.animation.Animator
import android.animation.ValueAnimator
import app.bridge.context.AppHolder

class ScaleEndListener(
    private val fragment: RewardAdDialogFragment,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // no-op
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled scale still starts the
     * fade.
     */
    override fun onAnimationEnd(animation: Animator) {
        AppHolder.showView(fragment.accessBinding().countdownView)
        val animator = ValueAnimator.ofFloat(0.3f, 1.0f)
        animator.duration = 150
        animator.addUpdateListener(AlphaUpdateListener(fragment, animator))
        animator.addListener(ButtonRevealListener(fragment))
        animator.start()
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
