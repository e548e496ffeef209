/*
 * Helpers bind Flow collection to a LifecycleOwner and step through lists with wrap-around
 * indices. Collection runs in lifecycleScope and restarts via repeatOnLifecycle each time the
 * lifecycle re-enters the given state.
 */
package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Tracer
import strings.StringDecoder as Strings

/**
 * Returns the receiver when non-null, otherwise the fallback.
 */
inline infix fun <reified T>T?.orElse(predicate: T): T = this ?: predicate

fun <T> LifecycleOwner.collectFlow(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.CREATED,
    collector: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        // Collection is cancelled when the lifecycle drops below state and restarts with a fresh
        // collect when it returns.
        lifecycle.repeatOnLifecycle(state) {
            flow.collect {
                collector(it)
            }
        }
    }
}


fun LifecycleOwner.collectMultiple(vararg collectors: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            for (f in collectors) {
                // Separate child coroutines let the collectors run concurrently instead of one
                // suspending collect blocking the rest.
                launch {
                    f()
                }
            }
        }
    }
}


// Wraps around to the first element after the last one.
fun <T> List<T>.nextWithIndex(currentIndex: Int = 0): Pair<T, Int> {
    if (this.isEmpty()) throw IllegalArgumentException(Strings.decode("", ""))
    // For size 3 and currentIndex 2, (2 + 1) rem 3 gives 0.
    val nextIndex = (currentIndex + 1).rem(size)
    (Tracer.traceFor(Strings.decode("", ""))(
        "nextIndex:$nextIndex, object:${get(nextIndex)}, list:" +
                "$this, size:$size"
    ))
    return (get(nextIndex) to nextIndex)
}


// Wraps around to the last element before the first one.
fun <T> List<T>.previousWithIndex(currentIndex: Int = 0): Pair<T, Int> {
    if (this.isEmpty()) throw IllegalArgumentException(Strings.decode("", ""))
    // Adding size keeps the dividend non-negative, so currentIndex 0 with size 3 gives 2.
    val nextIndex = ((currentIndex - 1) + size).rem(size)
    return (get(nextIndex) to nextIndex)
}
