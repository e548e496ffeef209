/*
 * Shows plain strings in a list, putting each string in its row's text view and passing that same
 * string to the shared item listener when the row is tapped.
 */
package app.flight.ticket

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.flight.ticket.databinding.SimpleStringBinding

class SimpleStringAdapter(context: Context) : BaseListAdapter<String, SimpleStringBinding>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): SimpleStringBinding {
        return SimpleStringBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: SimpleStringBinding, data: String) {
        viewBinding.text.setText(data)
        viewBinding.root.setOnClickListener { onClick(data) }
    }

    /**
     * Nothing happens when no listener is attached, because the call goes through a safe call.
     */
    private fun onClick(data: String) {
        listener?.onItemClick(data)
    }
}
