package grid.decoration

/**
 * A treasure box under the wheel: opens after [needTimes] spins of the day.
 * [status] 0 = not reached yet, 1 = can be opened, 2 = opened.
 */
data class WheelItem(val needTimes: Int, var status: Int) {
    val type: Int get() = status
}
