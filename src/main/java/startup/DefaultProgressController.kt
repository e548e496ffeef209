/*
 * Drives a ProgressCallback from a ValueAnimator that counts 0 to 100 linearly over
 * progressDuration(), passing each value along with how many times the run has repeated. start
 * cancels any running animator before building a new one. finish cancels the animator and reports
 * 100 at once, and onDestroy only cancels it.
 */
package startup

import android.animation.ValueAnimator
import android.app.Activity
import android.view.animation.LinearInterpolator
import DravoZa.ProgressCallback
import DravoZa.ProgressController

/** Runs the progress from 0 to 100 over [progressDuration], again and again when asked to repeat; [finish] jumps to 100. */
class DefaultProgressController(private val activity: Activity, private val callback: ProgressCallback) : ProgressController {
    /**
     * Grows by one at each repeat of an infinite run and is reported with every value.
     */
    private var repeatTimes = 0
    private var animator: ValueAnimator? = null

    override fun start(repeat: Boolean) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = progressDuration()
            interpolator = LinearInterpolator()
            if (repeat) repeatCount = ValueAnimator.INFINITE
            // Values are dropped once the activity is finishing, so the callback is not driven for
            // a closing screen.
            addUpdateListener { if (!activity.isFinishing) callback.onProgress(it.animatedValue as Int, repeatTimes) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: android.animation.Animator) { repeatTimes++ }
            })
            start()
        }
    }

    override fun finish() {
        animator?.cancel()
        animator = null
        callback.onProgress(100, repeatTimes)
    }

    override fun onDestroy() {
        animator?.cancel()
        animator = null
    }

    /** The splash's longest wait for its ad. */
    override fun progressDuration(): Long = 10_000L
}
