/*
 * Starts a follow-up animator and an animator set together when the observed animation ends, so
 * that animations run one after another.
 */
package app.promo.ui

import android.animation.Animator
import android.animation.AnimatorSet

class ChainedAnimatorListener(private val animator: Animator, private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The start, cancel and repeat callbacks do nothing, so only the end of the observed
        // animation triggers the chain.
        animator.start()
        animatorSet.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
