/*
 * Adapts a list of ticker lines for a flipper: setItems replaces the whole list and notifies
 * observers, and getView fills one TextView per line, reusing a recycled view.
 */
package app.ticker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The lines of the reward screen's ticker, one TextView each, for its flipper. */
class Formatter2(private val context: Context) : BaseAdapter() {
    private val items = mutableListOf<String>()

    fun setItems(lines: List<String>) {
        items.clear()
        items.addAll(lines)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A recycled view that is not a TextView is dropped and a new plain TextView is built.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        ((convertView as? TextView) ?: TextView(context)).apply { text = items[position] }
}
