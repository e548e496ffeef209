/*
 * Keeps an hourly counter and a flop on/off switch as state flows. Each value is loaded from
 * CounterStore when the view model is built, and every change is written back. The counter's store
 * key ends with the start of the current server-time hour, so each hour keeps its own stored
 * count.
 */
package app.flop

import app.base.ResourceViewModel
import app.bridge.context.DateUtils
import android.app.Application
import servertime.TimeSync as ServerClock
import app.store.CounterStore
import kotlinx.coroutines.flow.MutableStateFlow

class CounterViewModel(application: Application) : ResourceViewModel(application) {

    private val maxCount = 5
    private val countKey = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
    private val flopKey = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
    val count = MutableStateFlow( CounterStore.get().getCount(countKey + DateUtils.startOfHour(ServerClock.getServerTime()),30))
    val flopState = MutableStateFlow(CounterStore.get().getBoolean(flopKey, true))

    fun decrementCount() {
        count.value = count.value.minus(1)
        // The key is rebuilt from the server time when the write happens, not taken from when the
        // view model was built.
        CounterStore.get().setCount(countKey + DateUtils.startOfHour(ServerClock.getServerTime()), count.value)
    }

    fun setFlopState(value: Boolean) {
        flopState.value = value
        CounterStore.get().setBoolean(flopKey, flopState.value)
    }

    // The flop screen reads the auto-flip switch under these names
    val checkedState get() = flopState

    fun setChecked(value: Boolean) = setFlopState(value)

}
