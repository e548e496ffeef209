/*
 * Fills a TextItemBinding row for each TimeTableHisBean with its number and route, and passes a
 * tap on the row to the base adapter's listener.
 */
package app.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.train.TimeTableHisBean
import app.ui.binding2.TextItemBinding

class TextItemAdapter2(context: Context) : BaseListAdapter<TimeTableHisBean, TextItemBinding>(context) {
    override fun bindItem(binding: TextItemBinding, item: TimeTableHisBean) {
        binding.hisNumText.text = item.hisNum
        // Start and end station are joined by three dashes, so stations A and B show as "A---B".
        binding.routeText.text = item.hisStartStation + "---" + item.hisEndStation
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): TextItemBinding {
        // The row is not attached to parent here; the list attaches it.
        return TextItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
