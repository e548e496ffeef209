package NortaNia

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** Short one-shot animations of a single view. */
object ViewAnimationHelper {
    /** Shakes the view once, to draw the eye to it. */
    @JvmStatic
    fun animate(view: View): Animator = ViewAnimations.createShakeAnimator(view, 0.9f, 1.1f, 6f, 800)

    /** Presses the view in and lets it spring back. */
    @JvmStatic
    fun pressEffect(view: View): Animator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1f)
    ).setDuration(200)
}
