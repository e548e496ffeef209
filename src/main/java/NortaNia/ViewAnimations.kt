/*
 * Builds Android animators that drive view scale, alpha, rotation and translation; none of them is
 * started here, so the caller must start the returned animator. Most factories create a
 * ValueAnimator over a float range and attach an update listener that copies each frame's value
 * into the views through a matching setter. The repeating variants loop forever in REVERSE mode
 * and run until cancelled. The shake animator instead uses keyframed PropertyValuesHolders on one
 * ObjectAnimator, and the hand animators wrap their ValueAnimators in an AnimatorSet.
 */
package NortaNia

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator

object ViewAnimations {

fun createPulseAnimator(vararg buttonViews: View): Animator {
    // Each 600 ms leg reverses direction, so one full 1.0 to 1.05 to 1.0 pulse takes 1200 ms.
    return ValueAnimator.ofFloat(1.0f, 1.05f).apply {
        addUpdateListener { setViewsScalePulse(buttonViews, it) }
        repeatMode = ValueAnimator.REVERSE
        repeatCount = Animation.INFINITE
        duration = 600
    }
}

fun setViewsScalePulse(views: Array<out View>, animator: ValueAnimator) {
    // The cast holds because the animator was built with ofFloat. One value feeds both axes, so
    // the views scale uniformly.
    val floatValue = animator.animatedValue as Float
    for (view in views) {
        view.scaleX = floatValue
        view.scaleY = floatValue
    }
}

fun createShrinkAnimator(vararg buttonViews: View): Animator {
    return ValueAnimator.ofFloat(1.0f, 0.9f).apply {
        addUpdateListener { setViewsScaleShrink(buttonViews, it) }
        repeatMode = ValueAnimator.REVERSE
        repeatCount = Animation.INFINITE
        duration = 350
    }
}

fun setViewsScaleShrink(views: Array<out View>, animator: ValueAnimator) {
    val floatValue = animator.animatedValue as Float
    for (view in views) {
        view.scaleX = floatValue
        view.scaleY = floatValue
    }
}

fun createDialogEnterAnimator(dialogView: View): Animator {
    // This animator runs once. The same value sets scale and alpha, so the dialog starts at 30%
    // size and opacity, and the overshoot interpolator carries the scale past 1.0 before it
    // settles.
    return ValueAnimator.ofFloat(0.3f, 1.0f).apply {
        addUpdateListener { setViewScaleAndAlpha(dialogView, it) }
        interpolator = OvershootInterpolator()
        duration = 300
    }
}

fun setViewScaleAndAlpha(view: View, animator: ValueAnimator) {
    val floatValue = animator.animatedValue as Float
    view.scaleX = floatValue
    view.scaleY = floatValue
    view.alpha = floatValue
}

fun createHandWaveAnimator(handView: View, waveView: View): AnimatorSet {
    val waveAnimation = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
        addUpdateListener { setViewScale(waveView, it) }
        repeatMode = ValueAnimator.REVERSE
        repeatCount = Animation.INFINITE
        duration = 350
    }
    // A single value is treated as the end value of the animation.
    val handAnimation = ValueAnimator.ofFloat(50.0f).apply {
        addUpdateListener { setViewTranslation(handView, it) }
        repeatMode = ValueAnimator.REVERSE
        repeatCount = Animation.INFINITE
        duration = 350
    }
    // play().with() starts both animators together, and their equal 350 ms legs keep the hand and
    // the wave in step.
    return AnimatorSet().apply { play(handAnimation).with(waveAnimation) }
}

fun setViewScale(view: View, animator: ValueAnimator) {
    val floatValue = animator.animatedValue as Float
    view.scaleX = floatValue
    view.scaleY = floatValue
}

fun setViewTranslation(view: View, animator: ValueAnimator) {
    val floatValue = animator.animatedValue as Float
    // The same value on both axes moves the view diagonally.
    view.translationX = floatValue
    view.translationY = floatValue
}

fun createGrowAnimator(vararg buttonViews: View): Animator {
    return ValueAnimator.ofFloat(1.0f, 1.1f).apply {
        addUpdateListener { setViewsScaleGrow(buttonViews, it) }
        repeatMode = ValueAnimator.REVERSE
        repeatCount = Animation.INFINITE
        duration = 450
    }
}

fun setViewsScaleGrow(views: Array<out View>, animator: ValueAnimator) {
    val floatValue = animator.animatedValue as Float
    for (view in views) {
        view.scaleX = floatValue
        view.scaleY = floatValue
    }
}

fun createShakeAnimator(
    view: View,
    scaleSmall: Float,
    scaleLarge: Float,
    shakeDegrees: Float,
    duration: Long
): Animator {
    // With duration 1000 and scaleSmall 0.9, the scale reaches 0.9 at 250 ms and scaleLarge at 500
    // ms, holds until 750 ms, then returns to 1.
    val scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(
        View.SCALE_X,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(.25f, scaleSmall),
        Keyframe.ofFloat(.5f, scaleLarge),
        Keyframe.ofFloat(.75f, scaleLarge),
        Keyframe.ofFloat(1f, 1f)
    )
    val scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(
        View.SCALE_Y,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(.25f, scaleSmall),
        Keyframe.ofFloat(.5f, scaleLarge),
        Keyframe.ofFloat(.75f, scaleLarge),
        Keyframe.ofFloat(1f, 1f)
    )
    // The sign flips every tenth of the duration. With 1000 ms and 10 degrees, the rotation is -10
    // at 100 ms and +10 at 200 ms, and it ends at 0.
    val rotationValuesHolder = PropertyValuesHolder.ofKeyframe(
        View.ROTATION,
        Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(0.1f, -shakeDegrees),
        Keyframe.ofFloat(0.2f, shakeDegrees),
        Keyframe.ofFloat(0.3f, -shakeDegrees),
        Keyframe.ofFloat(0.4f, shakeDegrees),
        Keyframe.ofFloat(0.5f, -shakeDegrees),
        Keyframe.ofFloat(0.6f, shakeDegrees),
        Keyframe.ofFloat(0.7f, -shakeDegrees),
        Keyframe.ofFloat(0.8f, shakeDegrees),
        Keyframe.ofFloat(0.9f, -shakeDegrees),
        Keyframe.ofFloat(1f, 0f)
    )
    // ObjectAnimator writes the properties itself, so no update listener is needed. this.duration
    // is used because the parameter shadows the property.
    return ObjectAnimator.ofPropertyValuesHolder(
        view,
        scaleXValuesHolder,
        scaleYValuesHolder,
        rotationValuesHolder
    )
        .apply { this.duration = duration }
}

fun createSettleAnimator(vararg buttonViews: View): Animator {
    // This runs from 1.1 down to 1.0, the mirror of the grow range.
    return ValueAnimator.ofFloat(1.1f, 1.0f).apply {
        addUpdateListener { setViewsScaleSettle(buttonViews, it) }
        repeatMode = ValueAnimator.REVERSE
        repeatCount = Animation.INFINITE
        duration = 600
    }
}

fun setViewsScaleSettle(views: Array<out View>, animator: ValueAnimator) {
    val floatValue = animator.animatedValue as Float
    for (view in views) {
        view.scaleX = floatValue
        view.scaleY = floatValue
    }
}

fun createHandSwingAnimator(handView: View): AnimatorSet {
    val handAnimation = ValueAnimator.ofFloat(40.0f).apply {
        addUpdateListener { setViewTranslationAlt(handView, it) }
        repeatMode = ValueAnimator.REVERSE
        repeatCount = Animation.INFINITE
        duration = 600
    }
    return AnimatorSet().apply { play(handAnimation) }
}

fun setViewTranslationAlt(view: View, animator: ValueAnimator) {
    val floatValue = animator.animatedValue as Float
    view.translationX = floatValue
    view.translationY = floatValue
}
}
