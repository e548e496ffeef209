package app.base

/** Told which item of a list was clicked. */
fun interface ItemClickListener<E> {
    fun onItemClick(item: E)
}
