/*
 * Collects score values from a flow and shows them in the activity's coin text. When the text is
 * empty, the value is written straight in after dividing it by the local task progress. Otherwise
 * the on-screen number is parsed and animated to a target from AnimationUtils over 400 ms on an
 * accelerating curve. TextUpdateListener writes each frame using the built format.
 */
package app.reward2

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.promo.ui.AnimationUtils.TextUpdateListener
import app.promo.ui.AnimationUtils
import strings.StringDecoder
import app.task.TaskManager
import app.text.StringFormatter
import kotlinx.coroutines.flow.FlowCollector

class ScoreCollector(
    private val activity: CoinHomeActivity
) : FlowCollector<Int> {

    // Shows the score at once while the text is empty, otherwise animates from the shown value
    suspend fun animateScore(newScore: Int) {
        val binding = activity.getBinding()

        val isEmpty = binding.coinText.text.length == 0
        if (isEmpty) {
            val taskManager = TaskManager
            val localTaskManager = taskManager.getLocalTaskManager()
            val progress = localTaskManager.getProgress()
            // Integer division truncates, so 250 / 100 shows 2, and a progress of zero throws
            // ArithmeticException.
            val perUnit = newScore / progress
            val asString = perUnit.toString()
            binding.coinText.setText(asString)
        } else {
            var textValue = binding.coinText.text.toString()

            // A decoded substring is swapped out first so that the displayed text can be parsed.
            // toFloat throws NumberFormatException if any other non-numeric characters remain.
            val containsDelimiter = textValue.contains(StringDecoder.decode("", ""))
            if (containsDelimiter) {
                val replaced = textValue.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                textValue = replaced
            }

            val startFloat = textValue.toFloat()

            // The end value is derived by AnimationUtils from TaskManager and newScore rather than
            // taken from newScore directly.
            val targetFloat = AnimationUtils.targetProgress(TaskManager, newScore)

            val animator = ValueAnimator.ofFloat(startFloat, targetFloat)
            animator.setDuration(400L)

            // The pattern built here goes to TextUpdateListener, which formats every animated
            // value into coinText.
            val formatSpec = StringFormatter.format("%1\$01.", StringDecoder.decode("", ""), "")

            val interpolator = AccelerateInterpolator()
            animator.setInterpolator(interpolator)

            val listener = TextUpdateListener(binding.coinText, formatSpec)
            animator.addUpdateListener(listener)

            animator.start()
        }
    }

    override suspend fun emit(value: Int) {
        animateScore(value)
    }
}
