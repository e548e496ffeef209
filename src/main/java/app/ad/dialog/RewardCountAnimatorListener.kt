/*
 * Sets the reward text when the bounce animation ends, then hands off to revealSequence through
 * launchWhenResumed, which holds it back while the dialog is not resumed.
 */
package app.ad.dialog

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import app.base.ConfigManager as AppConfig

/**
 * 弹跳动画结束后：
 * 1. 按配置的步长显示奖励数额
 * 2. 在页面恢复时调用 revealSequence
 */
class RewardCountAnimatorListener(
    private val noviceReward: Int,
    private val outer: NoviceRewardDialog
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // Multiples of 100 use integer division by stepSize: with stepSize 100, 500 shows "5",
        // while 250 takes the float branch and shows "2.5".
        if (noviceReward % 100 == 0) {
            outer.binding.countdownText.showNumber((noviceReward / AppConfig.getConfigOrDefault().stepSize).toString())
        } else {
            outer.binding.countdownText.showNumber((noviceReward.toFloat() / AppConfig.getConfigOrDefault().stepSize).toString())
        }
        outer.lifecycleScope.launchWhenResumed {
            outer.revealSequence()
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
