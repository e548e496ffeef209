package app.flop

/**
 * Callback for when an index is selected.
 */
interface OnIndexSelectedListener {
    fun onIndexSelected(index: Int)
}
