package app.ad.dialog

import android.animation.ValueAnimator

/**
 * Updates the scale of [NoviceRewardDialog.binding]'s scale layer as the attached [valueAnimator] animates.
 */
class ScaleLayerUpdater(
    private val host: NoviceRewardDialog,
    private val valueAnimator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        host.binding.scaleLayer.scaleX = valueAnimator.animatedValue as Float
        host.binding.scaleLayer.scaleY = valueAnimator.animatedValue as Float
    }
}
