package grid.decoration

/** Told when the player opens the treasure box at [position]. */
interface WheelAdapter {
    fun onItemSelected(position: Int)
}
