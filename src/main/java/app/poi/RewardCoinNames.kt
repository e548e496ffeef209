package app.poi

import events.CoinEvent

/** The coin event's task name and coins under the names the coin dialog reads them by. */
val CoinEvent.type: String get() = name
val CoinEvent.amount: Int get() = position

/** The loader's calls in the named forms the coin dialog uses. */
fun ads.loader.AdLoader.showAd(slotId: Int, showAdListener: ads.loader.AdLoadListener?, lifecycleScope: kotlinx.coroutines.CoroutineScope) =
    loadAd(slotId, 0, 0, showAdListener, lifecycleScope)
fun ads.loader.AdLoader.requestSlot(slotId: Int, width: Int = 0, height: Int = 0) = preload(slotId, width, height)

/** Observes the app bus's events of type [T] (posted under T's class name) while [owner] is at least in [state]. */
inline fun <reified T> eventbus.EventBusCore.Locator.subscribe(
    owner: androidx.lifecycle.LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State = androidx.lifecycle.Lifecycle.State.STARTED,
    dispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main.immediate,
    noinline onReceived: (T) -> Unit,
): kotlinx.coroutines.Job = get().observeEvent(owner, T::class.java.name, state, dispatcher, false, onReceived)

/** The coin dialog's window goes full screen while it shows. */
fun display.WindowUtils.applyFlag(activity: android.app.Activity, fullScreen: Boolean) = setFullScreen(activity, fullScreen)

/** The task manager with its local and server parts, as the coin dialog reaches it. */
val app.task.TaskManager.ConfigProvider.shared: app.task.TaskRegistry get() = app.task.TaskRegistry

/** The dialog's dismiss callback, cleared before the coin dialog hands over to the next one. */
fun app.base.BaseBindingDialogFragment<*>.setOnDismissListener(listener: app.base.ActivityCallback?) = setDismissListener(listener)
