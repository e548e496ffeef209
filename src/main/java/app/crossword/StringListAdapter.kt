/*
 * Shows each string as one row with its text in a text view, and a tap on the row passes that same
 * string to the listener kept by BaseListAdapter.
 */
package app.crossword

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.databinding.ItemStringBinding

class StringListAdapter(
    context: Context
) : BaseListAdapter<String, ItemStringBinding>(context) {

    override fun bindItem(viewBinding: ItemStringBinding, data: String) {
        viewBinding.textView.text = data

        viewBinding.container.setOnClickListener {
            // The safe call ignores taps while no listener is set.
            this.listener?.onItemClick(data)
        }
    }

    override fun inflateBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemStringBinding {
        return ItemStringBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }
}
