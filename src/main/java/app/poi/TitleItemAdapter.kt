/*
 * Shows each ProvinceData entry's province name in an ItemBinding row on top of DropdownAdapter,
 * which supplies context and listener. A tap on a row's clickView passes that row's ProvinceData
 * to the listener through notifyTitleClick, and nothing happens while the listener is null.
 */
package app.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import JalreVo.DropdownAdapter
import databinding.ItemBinding

class TitleItemAdapter(context: Context) : DropdownAdapter<ProvinceData, ItemBinding>(context) {

    override fun bindItem(binding: ItemBinding, item: ProvinceData) {
        binding.textView.text = item?.provinceName
        binding.clickView.setOnClickListener { notifyTitleClick(this@TitleItemAdapter, item, it) }
    }

    /**
     * The parent only supplies layout params here, and the row is not attached to it.
     */
    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemBinding {
        return ItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {
        fun notifyTitleClick(adapter: TitleItemAdapter, province: ProvinceData, view: View) {
            adapter.listener?.onItemClick(province)
        }
    }
}
