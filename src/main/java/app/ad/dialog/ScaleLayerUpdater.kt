package app.ad.dialog

import android.animation.ValueAnimator

/**
 * Updates the scale of [RewardDialog2.binding]'s scale layer as the attached [valueAnimator] animates.
 */
class ScaleLayerUpdater(
    private val host: RewardDialog2,
    private val valueAnimator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        host.binding.scaleLayer.scaleX = valueAnimator.animatedValue as Float
        host.binding.scaleLayer.scaleY = valueAnimator.animatedValue as Float
    }
}
