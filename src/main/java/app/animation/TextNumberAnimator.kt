/*
 * Counts a TextView's text from one number to another: animateNumber runs an accelerating float
 * ValueAnimator, and TextUpdateListener rewrites the text with a format pattern on each frame.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import strings.StringDecoder
import strings.StringFormatter

class TextUpdateListener(
    private val view: TextView,
    private val format: String
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // String.format uses the default locale here.
        view.text = String.format(format, animation.animatedValue)
    }
}

fun TextView.animateNumber(startNumber: Number = 0f, endNumber: Number, duration: Long) {
    // Both ends become Float, so Int inputs pass through fractional values.
    val animator = ValueAnimator.ofFloat(startNumber.toFloat(), endNumber.toFloat())
        .setDuration(duration)
    // The format pattern depends on whether the target value is a Float
    val fmt =
        StringFormatter.concat("%1$01.", StringDecoder.decode(
            if (endNumber is Float) "" else "",
            ""), "")
    animator.interpolator = AccelerateInterpolator()
    animator.addUpdateListener(TextUpdateListener(this, fmt))
    animator.start()
}
