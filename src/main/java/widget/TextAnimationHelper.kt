package widget

import android.animation.ValueAnimator
import android.widget.TextView

/** The number-text update listener (app.animation.TextUpdateListener) under the name the reward fragment reaches it by. */
object TextAnimationHelper {
    class TextUpdateListener(view: TextView, format: String) :
        ValueAnimator.AnimatorUpdateListener by app.animation.TextUpdateListener(view, format)
}
