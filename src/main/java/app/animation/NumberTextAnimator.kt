package app.animation

import android.animation.ValueAnimator
import android.widget.TextView

/** The number-text update listener (TextUpdateListener) under the name the reward dialogs reach it by. */
object NumberTextAnimator {
    class UpdateListener(view: TextView, format: String) :
        ValueAnimator.AnimatorUpdateListener by TextUpdateListener(view, format)
}
