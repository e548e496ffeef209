/*
 * Shows plain String entries in ItemBinding rows on top of DropdownAdapter, which supplies context
 * and listener. A tap on a row's clickView passes that row's string to the listener through
 * notifyTextClick, and nothing happens while the listener is null.
 */
package app.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import JalreVo.DropdownAdapter
import databinding.ItemBinding

class TextItemAdapter(context: Context) : DropdownAdapter<String, ItemBinding>(context) {

    override fun bindItem(binding: ItemBinding, item: String) {
        binding.textView.text = item
        binding.clickView.setOnClickListener {
            notifyTextClick(this@TextItemAdapter, item, it)
        }
    }

    /**
     * The parent only supplies layout params here, and the row is not attached to it.
     */
    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemBinding {
        return ItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {
        fun notifyTextClick(adapter: TextItemAdapter, item: String, view: View) {
            adapter.listener?.onItemClick(item)
        }
    }
}
