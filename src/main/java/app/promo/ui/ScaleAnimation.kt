/*
 * Starts the dialog's entry sequence by showing the scale layer and popping it from 75% past 110%
 * back to full size over 600 ms.
 */
package app.promo.ui

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.bridge.context.AppHolder

fun RewardAdDialogFragment.startScaleAnimation() {
    AppHolder.showView(accessBinding().scaleLayer)
    val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f)
    animator.duration = 600
    animator.interpolator = LinearInterpolator()
    animator.addUpdateListener(ScaleUpdateListener(this, animator))
    animator.addListener(ScaleEndListener(this))
    animator.start()
}
