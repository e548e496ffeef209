/*
 * Turns the end of the fade animation into a coroutine that reveals the button; the other
 * callbacks do nothing.
 */
package app.promo.ui

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ButtonRevealListener(
    private val fragment: RewardAdDialogFragment,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animation: Animator) {
        // Because it runs in lifecycleScope, the delayed reveal is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            revealButton(fragment)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
