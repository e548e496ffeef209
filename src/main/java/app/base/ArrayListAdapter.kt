/*
 * Keeps a mutable list of items for a RecyclerView and notifies it on each change, while
 * subclasses inflate a ViewBinding per row and bind it by position. New holders wrap that binding.
 * A bind with no payloads does a full bindItem, and a bind with payloads goes to rebindItem.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

@SuppressLint("NotifyDataSetChanged")
abstract class ArrayListAdapter<E, VB : ViewBinding>(val context: Context) : RecyclerView.Adapter<ArrayItemViewHolder<VB>>() {
    /**
     * Backing list read by getItemCount and getItem; change it through the methods that notify, or
     * the view falls out of sync.
     */
    val items = ArrayList<E>()
    var listener: ItemClickListener<E>? = null

    fun addItem(data: E) {
        items.add(data)
        // The new item sits at the last index, so a size of 3 after adding reports position 2 as
        // inserted.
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
        // Reports a full refresh in both cases, not just the appended range.
        notifyDataSetChanged()
    }

    fun replaceItems(dataList: List<E>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setItems(dataList: List<E>) = replaceItems(dataList)

    fun setOnItemClickListener(onListItemClickListener: ItemClickListener<E>?) {
        listener = onListItemClickListener
    }

    abstract fun bindItem(viewBinding: VB, position: Int)

    fun getItem(position: Int): E? {
        return if (position >= items.size) {
            null
        } else items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * By default this ignores payloads and does a full bind; override it for partial updates.
     */
    open fun rebindItem(viewBinding: VB, position: Int, payloads: MutableList<Any>) {
        bindItem(viewBinding, position)
    }

    override fun onBindViewHolder(holder: ArrayItemViewHolder<VB>, position: Int) {
        bindItem(holder.binding, position)
    }

    override fun onBindViewHolder(holder: ArrayItemViewHolder<VB>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindItem(holder.binding, position)
        } else {
            rebindItem(holder.binding, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArrayItemViewHolder<VB> {
        return ArrayItemViewHolder(inflateBinding(parent, viewType))
    }

    abstract fun inflateBinding(parent: ViewGroup, viewType: Int): VB
}
