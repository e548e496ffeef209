package animation

import android.widget.TextView
import app.promo.ui.AnimationUtils

/** Counts a text's number up (or down) to a new value. */
object TextAnimator {
    @JvmStatic
    fun animateTextChange(view: TextView, target: Float) = AnimationUtils.startCountAnimation(view, target, "%s")
}
