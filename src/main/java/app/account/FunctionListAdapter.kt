/*
 * Binds each UserInfoFunctionData to a row that shows its icon and title resources. A tap on the
 * row is passed to the optional click listener as the item's function code.
 */
package app.account

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.databinding.ItemFunctionBinding as FunctionItem

class FunctionListAdapter(context: Context, val clickListener: FunctionClickListener? = null) : BaseListAdapter<UserInfoFunctionData, FunctionItem>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): FunctionItem = FunctionItem.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: FunctionItem, data: UserInfoFunctionData) {
        viewBinding.icon.setImageResource(data.functionIconRes)
        viewBinding.title.setText(data.functionNameRes)
        viewBinding.container.setOnClickListener { onItemClick(data) }
    }

    /**
     * With no listener supplied, the tap is ignored.
     */
    private fun onItemClick(data: UserInfoFunctionData) {
        clickListener?.onFunctionClick(data.functionCode)
    }
}
