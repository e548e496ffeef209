/*
 * Started by ChainedAnimatorListener, it waits 180 ms, shows the progress view, then scales from
 * 0.75 to 1.1 and back to 1 over 450 ms (about 225 ms per leg) before RewardCountAnimatorListener
 * takes over.
 */
package app.ad.dialog

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.bridge.context.showView
import kotlinx.coroutines.delay

/**
 * 延时180毫秒后显示视图并播放弹跳动画，结束后显示奖励数额
 */
suspend fun NoviceRewardDialog.scaleBounce(noviceReward: Int) {
    delay(180)
    showView(binding.progressView)

    val anim = ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
        duration = 450
        interpolator = LinearInterpolator()
    }
    anim.addUpdateListener(ScaleLayerUpdater(this, anim))
    anim.addListener(RewardCountAnimatorListener(noviceReward, this))
    anim.start()
}
