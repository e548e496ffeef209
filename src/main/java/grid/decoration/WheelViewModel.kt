package grid.decoration

import android.app.Application
import app.base.ResourceViewModel
import app.bridge.context.DateUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import servertime.TimeSync
import storage.KeyValueStore

/**
 * The prize wheel's day: spins left, spins made, the treasure boxes they open and the auto-spin switch.
 * Counters are kept per day in the key-value store.
 */
class WheelViewModel(application: Application) : ResourceViewModel(application) {
    val remainingSpins = MutableStateFlow(MAX_SPINS)
    val spinCount = MutableStateFlow(0)
    val boxes = MutableStateFlow<List<WheelItem>>(emptyList())
    val autoSpin = MutableStateFlow(false)
    val spinFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /** Emits when the spins of the day run out. */
    val remainingLifeUp = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    /** Emits when a box can be opened. */
    val lifeUpPack = MutableSharedFlow<WheelItem>(extraBufferCapacity = 1)

    private fun dayKey(name: String) = name + DateUtils.startOfDay(TimeSync.getServerTime())

    fun load() {
        val store = KeyValueStore.getInstance()
        spinCount.value = store.getInt(dayKey(KEY_SPINS), 0)
        remainingSpins.value = (MAX_SPINS - spinCount.value).coerceAtLeast(0)
        autoSpin.value = store.getBoolean(KEY_AUTO, false)
        boxes.value = BOX_TIMES.mapIndexed { i, times ->
            WheelItem(times, boxStatus(times, store.getBoolean(dayKey(KEY_BOX + i), false)))
        }
    }

    private fun boxStatus(needTimes: Int, opened: Boolean) = when {
        opened -> 2
        spinCount.value >= needTimes -> 1
        else -> 0
    }

    /** Uses one spin, if any is left, and opens the boxes it reaches. */
    fun spin() {
        if (remainingSpins.value <= 0) {
            remainingLifeUp.tryEmit(0)
            return
        }
        spinCount.value += 1
        remainingSpins.value -= 1
        KeyValueStore.getInstance().putInt(dayKey(KEY_SPINS), spinCount.value)
        boxes.value = boxes.value.map { box ->
            if (box.status == 0 && spinCount.value >= box.needTimes) {
                box.copy(status = 1).also { lifeUpPack.tryEmit(it) }
            } else box
        }
        spinFlow.tryEmit(true)
        if (remainingSpins.value == 0) remainingLifeUp.tryEmit(0)
    }

    /** Opens the box at [position] when it can be opened. */
    fun claimReward(position: Int) {
        val box = boxes.value.getOrNull(position) ?: return
        if (box.status != 1) return
        KeyValueStore.getInstance().putBoolean(dayKey(KEY_BOX + position), true)
        boxes.value = boxes.value.toMutableList().also { it[position] = box.copy(status = 2) }
    }

    fun setAutoSpin(enabled: Boolean) {
        autoSpin.value = enabled
        KeyValueStore.getInstance().putBoolean(KEY_AUTO, enabled)
    }

    companion object {
        const val MAX_SPINS = 30
        val BOX_TIMES = listOf(5, 10, 20, 30)
        private const val KEY_SPINS = "wheel_spins_"
        private const val KEY_BOX = "wheel_box_"
        private const val KEY_AUTO = "wheel_auto_spin"
    }
}
