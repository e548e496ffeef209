/*
 * Starts the dialog's scaleBounce when a preceding animation ends, launching it in the dialog's
 * lifecycleScope because it suspends; Android also calls onAnimationEnd after a cancel, so a
 * cancelled animation still chains.
 */
package app.ad.dialog

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 动画结束后启动 scaleBounce
 */
class ChainedAnimatorListener(
    private val outer: NoviceRewardDialog,
    private val noviceReward: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        outer.lifecycleScope.launch{
            outer.scaleBounce(noviceReward)
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
