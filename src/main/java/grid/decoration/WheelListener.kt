package grid.decoration

/** Gives the picture drawn in the gap after the box at [index]. */
interface WheelListener {
    fun getSpanSize(index: Int): Int
}
