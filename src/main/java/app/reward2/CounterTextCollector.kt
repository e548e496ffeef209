/*
 * Updates the fragment's count text from a flow of counts. When the text is still empty, the value
 * is written directly. Later values animate from the number currently shown to a target from
 * AnimationUtils, over 400 ms on an accelerating curve.
 */
package app.reward2

import format.StringFormatter
import strings.StringDecoder
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.animation.TextUpdateListener
import app.promo.ui.AnimationUtils
import app.task.TaskManager
import kotlinx.coroutines.flow.FlowCollector

class CounterTextCollector(private val fragment: CoinRewardFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        animateCount(value)
    }

    private fun animateCount(newCount: Int) {
        val originalText = CoinRewardFragment.bindingOf(fragment).countText.text

        // Empty text means nothing has been shown yet. The count is divided by the local task
        // manager's progress using integer division, so 7 / 2 shows 3, and a progress of zero
        // throws ArithmeticException.
        if (originalText.isEmpty()) {
            CoinRewardFragment.bindingOf(fragment).countText.text = (newCount / TaskManager.shared.localTaskManager.progress).toString()
        } else {
            val textView = CoinRewardFragment.bindingOf(fragment).countText
            val currentText = textView.text.toString()
            // Normalize the displayed text before parsing it as the start value
            val targetValue = currentText.let {
                if (it.contains(StringDecoder.decode("", ""))) {
                    it.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                } else it
            }

            // toFloat throws NumberFormatException unless the normalized text parses as a number.
            val start = targetValue.toFloat()
            val end = AnimationUtils.computeTarget(TaskManager.shared, newCount)
            val animator = ValueAnimator.ofFloat(start, end).setDuration(400)

            val format = StringFormatter.format("%1$01.", StringDecoder.decode("", ""), "")
            animator.interpolator = AccelerateInterpolator()
            // Each animation frame goes to TextUpdateListener together with the text view and the
            // format built above.
            animator.addUpdateListener(TextUpdateListener(textView, format))
            animator.start()
        }
    }

}
