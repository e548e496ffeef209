package androidx.core.timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The app's periodic timer (its own class, under the package name the dialogs import it by): counts from 0 to
 * [end], one step each [period] on the main thread, telling the subscribers each count and the finishers at [end].
 * resume() starts a timer that has not run yet, or goes on after pause().
 */
class Interval(val end: Long, private val period: Long, private val unit: TimeUnit, private val initialDelay: Long = 0) {
    var count = 0L
        private set

    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private val finishers = mutableListOf<Interval.(Long) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var finished = false

    private val tick = object : Runnable {
        override fun run() {
            subscribers.forEach { it(this@Interval, count) }
            if (count >= end) {
                running = false
                finished = true
                finishers.forEach { it(this@Interval, count) }
            } else {
                count++
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval = apply { subscribers += block }

    fun finish(block: Interval.(Long) -> Unit): Interval = apply { finishers += block }

    fun start(): Interval = apply {
        handler.removeCallbacks(tick)
        count = 0
        finished = false
        running = true
        handler.postDelayed(tick, unit.toMillis(initialDelay))
    }

    fun pause() {
        if (running) handler.removeCallbacks(tick)
        running = false
    }

    fun resume() {
        if (running || finished) return
        running = true
        handler.postDelayed(tick, if (count == 0L) unit.toMillis(initialDelay) else unit.toMillis(period))
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        running = false
    }
}

/** Runs [block] after [seconds] while the owner is alive. */
fun LifecycleOwner.setTimeOut(seconds: Long, block: () -> Unit): Job = lifecycleScope.launch {
    delay(seconds * 1000)
    block()
}
