/*
 * Shows each emitted balance in the activity's count text. The first value is written directly
 * after dividing by the local task manager's progress. Later values animate from the number on
 * screen to a target from AnimationUtils.
 */
package app.reward2

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.animation.TextUpdateListener
import app.promo.ui.AnimationUtils
import strings.StringDecoder
import app.task.TaskRegistry as TaskHolder
import app.util.StringFormatter
import kotlinx.coroutines.flow.FlowCollector

class BalanceCollector(private val activityRef: RewardActivity) : FlowCollector<Int> {

    override suspend fun emit(balance: Int) {
        activityRef.binding.apply {
            // Empty text marks the first emission, and nothing here clears it again.
            if (countText.text.isEmpty()) {
                countText.text = "${balance / TaskHolder.shared.localTaskManager.progress}"
            } else {
                // toFloat throws if the shown text is not numeric. Each later emission starts from
                // whatever the last animation frame wrote.
                val fromVal = countText.text.toString().toFloat()
                val targetVal = AnimationUtils.targetFor(TaskHolder.shared, balance)
                ValueAnimator.ofFloat(fromVal, targetVal).apply {
                    duration = 400
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(
                        TextUpdateListener(
                            countText,
                            format = StringFormatter.concat("%1$01.", StringDecoder.decode("", ""), "")
                        )
                    )
                    start()
                }
            }
        }
    }
}
