package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The app's event bus: events are posted under a name (usually the event class's name) and reach the observers of
 * that name while their lifecycle owner is at least in the state they gave. A sticky observer also gets the last
 * event posted before it subscribed. Its companion is the app-wide locator that the screens ask for the bus.
 */
open class EventBusCore : ViewModel() {

    private val events = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEvents = HashMap<String, MutableSharedFlow<Any>>()

    private fun flowOf(eventName: String, sticky: Boolean): MutableSharedFlow<Any> = synchronized(this) {
        (if (sticky) stickyEvents else events).getOrPut(eventName) {
            MutableSharedFlow(replay = if (sticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> observeEvent(
        owner: LifecycleOwner,
        eventType: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        ref: Boolean,
        onReceived: (T) -> Unit
    ): Job = owner.lifecycleScope.launch(dispatcher) {
        flowOf(eventType, ref).collect { value ->
            if (owner.lifecycle.currentState.isAtLeast(minState)) {
                try {
                    onReceived(value as T)
                } catch (e: ClassCastException) {
                    // an event of another type posted under the same name
                }
            }
        }
    }

    fun <T> subscribe(
        owner: LifecycleOwner,
        eventType: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        ref: Boolean,
        onReceived: (T) -> Unit
    ): Job = observeEvent(owner, eventType, minState, dispatcher, ref, onReceived)

    fun <T> register(
        owner: LifecycleOwner,
        eventType: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        ref: Boolean,
        onReceived: (T) -> Unit
    ): Job = observeEvent(owner, eventType, minState, dispatcher, ref, onReceived)

    fun <T> observe(
        owner: LifecycleOwner,
        eventType: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        ref: Boolean,
        onReceived: (T) -> Unit
    ): Job = observeEvent(owner, eventType, minState, dispatcher, ref, onReceived)

    /** Posts [value] under [eventName] after [timeMillis] (0: at once). */
    fun postEvent(eventName: String, value: Any, timeMillis: Long) {
        viewModelScope.launch {
            if (timeMillis > 0) delay(timeMillis)
            flowOf(eventName, false).emit(value)
            flowOf(eventName, true).emit(value)
        }
    }

    fun post(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

    fun schedule(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

    fun postDelayed(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

    fun send(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

    /** The app-wide locator: one instance of each class asked for, kept for the app's lifetime. */
    companion object Locator {
        private val store = ViewModelStore()

        @JvmStatic
        operator fun <T : ViewModel> get(cls: Class<T>): T =
            ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[cls]

        @JvmStatic
        fun get(): EventBusCore = get(EventBusCore::class.java)

        @JvmStatic
        fun <T : ViewModel> getViewModel(cls: Class<T>): T = get(cls)

        @JvmStatic
        fun getViewModel(): EventBusCore = get()

        @JvmStatic
        fun <T : ViewModel> getService(cls: Class<T>): T = get(cls)

        @JvmStatic
        fun getService(): EventBusCore = get()

        @JvmStatic
        fun <T : ViewModel> resolve(cls: Class<T>): T = get(cls)

        @JvmStatic
        fun resolve(): EventBusCore = get()

        @JvmStatic
        val instance: Locator get() = this

        @JvmStatic
        val shared: Locator get() = this

        val eventBusProvider: Locator get() = this

        @get:JvmName("eventBusProviderOf") val EventBusProvider: Locator get() = this

        val eventBus: EventBusCore get() = get()
    }
}
