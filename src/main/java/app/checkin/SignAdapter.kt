/*
 * Binds each SignItem to a row and draws it by its state, sending taps on the row or its label to
 * onItemClick. markItemUpdating sets an item's state to 2 and requests a rebind, so bindItem
 * redraws that row dimmed.
 */
package app.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.base.BaseListAdapter
import com.app.mobile.ui.core.R
import databinding.ItemSignBinding

class SignAdapter(context: Context) : BaseListAdapter<SignItem, ItemSignBinding>(context) {

    /**
     * Defaults to a no-op, so taps before the owner assigns a handler do nothing.
     */
    var onItemClick: (item: SignItem) -> Unit = {}

    override fun bindItem(viewBinding: ItemSignBinding, data: SignItem) {
        viewBinding.container.setOnClickListener { onItemClick(data) }
        viewBinding.label.setOnClickListener { onItemClick(data) }
        // Each branch below overrides this, so it only decides alpha for a state outside 0 to 2;
        // for example, 3 gives 0.5.
        viewBinding.container.alpha = if (data.state == 0) 1f else 0.5f
        // state 0 shows the day text, 1 a highlighted mark, 2 a dimmed mark
        when (data.state) {
            0 -> {
                viewBinding.container.alpha = 1f
                viewBinding.label.text = data.day
                viewBinding.label.background = null
            }

            1 -> {
                viewBinding.container.alpha = 1f
                viewBinding.label.text = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
                viewBinding.label.background = AppCompatResources.getDrawable(context, R.drawable.sign_checked_bg)
            }

            2 -> {
                viewBinding.container.alpha = 0.5f
                viewBinding.label.text = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
                viewBinding.label.background = null
            }
        }
    }

    /**
     * Puts the item into state 2 and refreshes its row.
     */
    fun markItemUpdating(item: SignItem) {
        // indexOf matches by data class equality, so it finds the first item whose fields are all
        // equal.
        val position = items.indexOf(item)
        item.state = 2
        notifyItemChanged(position)
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemSignBinding {
        return ItemSignBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
