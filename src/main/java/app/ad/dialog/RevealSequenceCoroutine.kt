/*
 * Runs the final reveal step once the reward count is shown: after a one-second wait it keeps the
 * started pulse animator on the dialog, shows and plays the effects, then counts the label down
 * from six seconds and clicks OK itself.
 */
package app.ad.dialog

import androidx.lifecycle.lifecycleScope
import app.bridge.context.CountdownTimer
import app.bridge.context.showView
import kotlinx.coroutines.delay

/**
 * 延时1秒 → 播放图片动画 → 显示动画视图与奖励视图 → 启动倒计时
 */
suspend fun NoviceRewardDialog.revealSequence() {
    delay(1000)

    // 播放图片视图的动画
    revealPulseAnimator = pulseAnimator(binding.pulseImage).apply { start() }

    // 显示动画视图并开始播放
    showView(binding.animationView)
    binding.animationView.playEffect()

    showView(binding.rewardView)

    // 启动倒计时
    CountdownTimer.startCountdown(
        durationSeconds = 6,
        scope = lifecycleScope,
        onProgress = { remainingSeconds ->
            binding.countdownText.text = "${remainingSeconds}s"
        },
        onComplete = {
            binding.okButton.performClick()
        }
    )
}
