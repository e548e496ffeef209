package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** Observes the bus's events of type [T] (posted under T's class name) while the owner is at least in [state]. */
inline fun <reified T> LifecycleOwner.observeOnLifeCycle(
    state: Lifecycle.State = Lifecycle.State.CREATED,
    noinline onReceived: (T) -> Unit
): Job = EventBusCore.get().observeEvent(this, T::class.java.name, state, Dispatchers.Main.immediate, false, onReceived)
