/*
 * Shows an amount either at once or counting up from 0 over 500 ms; each new text cancels any
 * count still running.
 */
package app.ad.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view for amounts: setText/setValue(text, animate) counts up from 0 to a numeric text when asked to. */
class NumberTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null

    fun setText(text: CharSequence, animate: Boolean) {
        animator?.cancel()
        animator = null
        val target = text.toString().toFloatOrNull()
        if (!animate || target == null) {
            setText(text)
            return
        }
        // Keeps the text's decimal places: "12.50" counts 0.00 to 12.50, "8" counts in whole
        // numbers, and non-numeric text is set as is.
        val decimals = text.toString().substringAfter('.', "").length
        animator = ValueAnimator.ofFloat(0f, target).apply {
            duration = 500
            addUpdateListener { setText(String.format("%.${decimals}f", it.animatedValue as Float)) }
        }.also { it.start() }
    }

    fun setValue(text: CharSequence, animate: Boolean) = setText(text, animate)
}
