/*
 * Binds each HomeFuncData to a card row in a list adapter. It sets the icon, title, description
 * and background colour from the data, and forwards a tap on the row, by its alias, to an optional
 * FuncClickListener.
 */
package app.ads

import databinding.ItemHomeFuncBinding
import views.hideView
import views.showView
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter

class HomeFuncAdapter(
    context: Context,
    private val funcClickListener: FuncClickListener?
) : BaseListAdapter<HomeFuncData, ItemHomeFuncBinding>(context) {

    override fun inflateBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemHomeFuncBinding {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        return ItemHomeFuncBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemHomeFuncBinding, item: HomeFuncData) {
        viewBinding.apply {
            icon.setImageResource(item.funcIconRes)

            //装饰样式
            if (item.funcAdornRes == 0) {
                // A zero resource id means the item has no decoration, so the adorn view is hidden
                // instead of loaded.
                hideView(adorn)
            } else {
                showView(adorn)
                adorn.setImageResource(item.funcAdornRes)
            }

            title.text = item.funcTitle
            desc.text = item.funcDesc
            card.setCardBackgroundColor(item.bgColor)
            // With a null listener the tap is still consumed but does nothing.
            root.setOnClickListener {
                funcClickListener?.onFuncClick(item.funcAlias)
            }
        }
    }

}
