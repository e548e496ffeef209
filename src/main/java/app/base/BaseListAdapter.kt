/*
 * Keeps a mutable item list for a RecyclerView and notifies it on each change, but binds rows by
 * handing subclasses the element itself instead of its position. Holders wrap an inflated
 * ViewBinding. Empty payloads mean a full bind, and other payloads go to rebindItem.
 */
package app.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseListAdapter<E, VB : ViewBinding>(val context: Context) : RecyclerView.Adapter<BindingViewHolder<VB>>() {
    val items = mutableListOf<E>()
    var listener: ItemClickListener<E>? = null
    var emptyMessage = ""

    fun addItem(data: E) {
        items.add(data)
        // After adding, a size of 4 reports position 3 as inserted.
        notifyItemInserted(items.size - 1)
    }

    fun addItems(dataList: List<E>) {
        updateItems(dataList, false)
    }

    fun updateItems(dataList: List<E>, reset: Boolean) {
        if (reset) {
            items.clear()
        }
        items.addAll(dataList)
        // Refreshes the whole list even when only appending.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onListItemClickListener: ItemClickListener<E>?) {
        listener = onListItemClickListener
    }

    abstract fun bindItem(viewBinding: VB, data: E)

    fun getItem(position: Int): E? {
        return if (position >= items.size) {
            null
        } else items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * By default this discards the payloads and rebinds fully.
     */
    open fun rebindItem(viewBinding: VB, data: E, payloads: MutableList<Any>) {
        bindItem(viewBinding, data)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int) {
        // Looks up the element by position before binding, so subclasses never see the index.
        bindItem(holder.binding, items[position])
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindItem(holder.binding, items[position])
        } else {
            rebindItem(holder.binding, items[position], payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        return BindingViewHolder(inflateBinding(parent, viewType))
    }

    abstract fun inflateBinding(parent: ViewGroup, viewType: Int): VB
}
