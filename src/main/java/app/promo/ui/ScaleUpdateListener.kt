/*
 * Applies each frame of the scale animator to both X and Y of the scale layer, so the grouped
 * views grow and shrink together.
 */
package app.promo.ui

import android.animation.ValueAnimator
import androidx.constraintlayout.helper.widget.Layer

class ScaleUpdateListener(
    private val fragment: RewardAdDialogFragment,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val layer: Layer = fragment.accessBinding().scaleLayer
        layer.scaleX = animator.animatedValue as Float
        fragment.accessBinding().scaleLayer.scaleY = animator.animatedValue as Float
    }
}
