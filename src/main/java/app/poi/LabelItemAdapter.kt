/*
 * Shows each CityData entry's city name in an ItemBinding row on top of DropdownAdapter, which
 * supplies context and listener. A tap on a row's clickView passes that row's CityData to the
 * listener through notifyLabelClick, and nothing happens while the listener is null.
 */
package app.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import JalreVo.DropdownAdapter
import databinding.ItemBinding

class LabelItemAdapter(context: Context) : DropdownAdapter<CityData, ItemBinding>(context) {

    override fun bindItem(binding: ItemBinding, item: CityData) {
        binding.textView.text = item?.cityName
        binding.clickView.setOnClickListener { notifyLabelClick(this@LabelItemAdapter, item, it) }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemBinding {
        // The parent only supplies layout params here, and the row is not attached to it.
        return ItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {
        fun notifyLabelClick(adapter: LabelItemAdapter, city: CityData, view: View) {
            adapter.listener?.onItemClick(city)
        }
    }
}
