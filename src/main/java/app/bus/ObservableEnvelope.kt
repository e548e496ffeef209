package app.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import eventbus.EventBusCore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

/** Observes the bus's events of type [T] (posted under T's class name) for the withdraw dialogs. */
object ObservableEnvelope {
    inline fun <reified T> registerReactiveCallback(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        noinline onReceived: (T) -> Unit
    ): Job = EventBusCore.get().observeEvent(owner, T::class.java.name, state, dispatcher, false, onReceived)
}
