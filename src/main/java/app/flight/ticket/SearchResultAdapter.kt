/*
 * Shows each StationInfo as a row with its 1-based position, name and address, and passes row
 * clicks to the adapter's listener.
 */
package app.flight.ticket

import app.base.BaseListAdapter
import app.databinding.ItemSearchResultBinding
import app.poi.StationInfo
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class SearchResultAdapter(context: Context) : BaseListAdapter<StationInfo, ItemSearchResultBinding>(context) {

    override fun bindItem(viewBinding: ItemSearchResultBinding, data: StationInfo) {
        // indexOf returns the first equal item, so duplicates share a number; the third distinct
        // item shows 3.
        viewBinding.indexText.text = (items.indexOf(data) + 1).toString()
        viewBinding.nameText.text = data.name
        viewBinding.addressText.text = data.address
        // Clicks do nothing while listener is null.
        viewBinding.itemLayout.setOnClickListener { listener?.onItemClick(data) }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemSearchResultBinding {
        return ItemSearchResultBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
