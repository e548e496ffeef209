/*
 * Implements every Animator.AnimatorListener callback with an empty body, so attaching it triggers
 * nothing on start, end, cancel or repeat.
 */
package NortaNia

import android.animation.Animator

class NullCheckingAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
