/*
 * Binds lucky-draw items as selectable amount tiles. Each tile shows its cash value converted from
 * hundredths to whole units, a status view when the item is enabled, and a selected or unselected
 * image. Selection is tracked by list position. Changing it notifies the old and new positions
 * with a payload, so rebindItem swaps only the image instead of rebinding the whole tile.
 */
package app.wallet.withdraw

import app.base.BaseListAdapter
import app.bridge.context.ViewUtils
import app.databinding.ValueItemBinding
import logging.Logger as DebugLog
import strings.StringDecoder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.mobile.ui.core.R

class ValueAdapter(context: Context) :
    BaseListAdapter<LuckyDrawItem, ValueItemBinding>(context) {

    @JvmField
    var selectedIndex: Int = -1

    /**
     * Passing the current index does nothing, and a negative index clears the selection without
     * notifying any new position.
     */
    fun setSelectedIndex(selectIndex: Int) {
        DebugLog.adLogger.log("selectIndex:$selectIndex")
        val oldIndex = selectedIndex
        if (oldIndex != selectIndex) {
            selectedIndex = selectIndex
            if (oldIndex >= 0) {
                notifyItemChanged(oldIndex, 1)
            }
            if (selectIndex >= 0) {
                notifyItemChanged(selectIndex, 1)
            }
        }
    }

    override fun bindItem(viewBinding: ValueItemBinding, data: LuckyDrawItem) {
        if (data.cashNum == 0) {
            viewBinding.valueText.text = StringDecoder.decode("", "")
        } else if (data.cashNum % 100 == 0) {
            viewBinding.valueText.text = "${data.cashNum / 100}"
        } else {
            viewBinding.valueText.text = "${data.cashNum / 100.00f}"
        }
        if (data.enabled) {
            ViewUtils.showView(viewBinding.statusView)
        } else {
            ViewUtils.hideView(viewBinding.statusView)
        }
        // indexOf matches by equality, so if two items are equal, only the first one's position
        // can appear selected.
        if (selectedIndex == items.indexOf(data)) {
            viewBinding.itemImage.setImageResource(R.drawable.ic_value_selected)
        } else {
            viewBinding.itemImage.setImageResource(R.drawable.ic_value_unselected)
        }
    }

    override fun rebindItem(viewBinding: ValueItemBinding, data: LuckyDrawItem, payloads: MutableList<Any>) {
        // Runs for payload updates from setSelectedIndex and refreshes only the selection image,
        // leaving the text and status view as they were.
        if (selectedIndex == items.indexOf(data)) {
            viewBinding.itemImage.setImageResource(R.drawable.ic_value_selected)
        } else {
            viewBinding.itemImage.setImageResource(R.drawable.ic_value_unselected)
        }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ValueItemBinding {
        return ValueItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
