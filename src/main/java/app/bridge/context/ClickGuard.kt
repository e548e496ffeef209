/*
 * Rate-limits clicks with one shared timestamp. A click is accepted only when it lands more than
 * 500 ms after the last accepted click, or for acceptClickOnce at least 500 ms after it.
 */
package app.bridge.context

import kotlin.math.abs

object ClickGuard {
    private var lastClickTime = 0L
    private const val INTERVAL_MS = 500L

    fun acceptClick(): Boolean {
        val now = System.currentTimeMillis()
        // A rejected click leaves the timestamp unchanged. So with an accept at 1000, a click at
        // 1400 (gap 400) fails and a click at 1600 passes.
        return if (abs(now - lastClickTime) > INTERVAL_MS) {
            lastClickTime = now
            true
        } else false
    }

    fun acceptClickOnce(): Boolean {
        val now = System.currentTimeMillis()
        return (if (abs(now - lastClickTime) < INTERVAL_MS) false  else {lastClickTime = now
            true })
    }

}
