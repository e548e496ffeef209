// Stand-in for the countdown-timer library the music screen imports (not AndroidX, not on Maven Central):
// a countdown that can pause and resume, built on android.os.CountDownTimer.
package androidx.core.timer

import android.os.CountDownTimer

class CountDownTimerImpl(millisInFuture: Long, private val interval: Long) {
    private var remaining = millisInFuture
    private var timer: CountDownTimer? = null
    private var listener: OnTimerListener? = null

    fun setOnTimerListener(listener: OnTimerListener?) {
        this.listener = listener
    }

    /** Starts, or resumes after [pause], from the time left. */
    fun start() {
        if (timer != null || remaining <= 0) return
        timer = object : CountDownTimer(remaining, interval) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                remaining = 0
                timer = null
                listener?.onFinish()
            }
        }.start()
    }

    fun pause() {
        timer?.cancel()
        timer = null
    }

    fun release() {
        if (timer != null) {
            pause()
            listener?.onCancel()
        }
        listener = null
    }
}
