package app.promo.ui

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import app.task.TaskManager

/** Count-up animation of amounts: an amount over the task manager's progress unit is the shown value. */
object AnimationUtils {

    @JvmStatic
    fun calculateProgress(taskManager: TaskManager, amount: Number): Float = amount.toFloat() / taskManager.getProgress()

    @JvmStatic fun targetValue(taskManager: TaskManager, amount: Number): Float = calculateProgress(taskManager, amount)
    @JvmStatic fun computeTarget(taskManager: TaskManager, amount: Number): Float = calculateProgress(taskManager, amount)
    @JvmStatic fun targetProgress(taskManager: TaskManager, amount: Number): Float = calculateProgress(taskManager, amount)
    @JvmStatic fun getTargetValue(taskManager: TaskManager, amount: Number): Float = calculateProgress(taskManager, amount)
    @JvmStatic fun calcTargetValue(taskManager: TaskManager, amount: Number): Float = calculateProgress(taskManager, amount)
    @JvmStatic fun computeHours(taskManager: TaskManager, amount: Number): Float = calculateProgress(taskManager, amount)
    @JvmStatic fun targetFor(taskManager: TaskManager, amount: Number): Float = calculateProgress(taskManager, amount)

    /** Animates the text from its current number to [target] in 400 ms, formatted with [format]. */
    @JvmStatic
    fun startCountAnimation(textView: TextView, target: Float, format: String) {
        val start = textView.text.toString().toFloatOrNull() ?: 0f
        ValueAnimator.ofFloat(start, target).apply {
            duration = 400
            interpolator = AccelerateInterpolator()
            addUpdateListener(TextUpdateListener(textView, format))
            start()
        }
    }

    /** Writes the animated number into the text with [format]. */
    class TextUpdateListener(private val view: TextView, private val format: String) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.text = String.format(format, animation.animatedValue)
        }
    }
}
