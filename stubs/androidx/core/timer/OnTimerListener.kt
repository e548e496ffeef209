// Stand-in for the countdown-timer library the music screen imports (not AndroidX, not on Maven Central): its listener.
package androidx.core.timer

interface OnTimerListener {
    fun onTick(time: Long)
    fun onFinish()
    fun onCancel()
}
