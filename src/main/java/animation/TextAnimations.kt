package animation

import android.animation.ValueAnimator
import android.widget.TextView

/** Counts the text view's number up from 0 to [value] in [duration] milliseconds. */
fun TextView.setAnimatorText(value: Int, duration: Long = 500) {
    ValueAnimator.ofInt(0, value).apply {
        this.duration = duration
        addUpdateListener { text = (it.animatedValue as Int).toString() }
    }.start()
}
