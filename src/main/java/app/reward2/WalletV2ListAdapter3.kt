/*
 * Binds WithdrawItem rows into ItemWalletV2Binding views and keeps a single selection as an index
 * into items. bindItem first styles the row as selected or normal by comparing selectedPosition
 * with the row's index. It then chooses the subtitle, title and value by status: completed, then
 * in progress, then claimable or claimed, then everything else. A row click stores that row's
 * index in selectedPosition and passes the item to the optional listener. onSelectClick asks for
 * no redraw itself, so a new highlight appears only when rows are bound again.
 */
package app.reward2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.bridge.context.hideView
import app.bridge.context.showView
import app.databinding.ItemWalletV2Binding
import strings.StringDecoder
import com.app.mobile.ui.core.R

class WalletV2ListAdapter3(
    context: Context,
    private val onWalletV2ListClickListener: WithdrawItemListener?
) : BaseListAdapter<WithdrawItem, ItemWalletV2Binding>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemWalletV2Binding {
        return ItemWalletV2Binding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemWalletV2Binding, data: WithdrawItem) {
        // 선택유지

        if (selectedPosition == items.indexOf(data)) {
            // The index comes from indexOf, which returns the first equal element, so two equal
            // items both match the first one's index.
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.checkIcon.showView()
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.checkIcon.hideView()
        }


        // 아이템 상태에 따라 문구와 값을 표시한다.

        when {
            data.isCompleted -> {
                viewBinding.subtitleText.hideView()
                viewBinding.titleText.text = StringDecoder.decode("", "")
                // progress is shown divided by 100: 300 gives remainder 0 and prints "3" via
                // integer division, while 250 prints "2.5" via float division.
                when (data.progress % 100) {
                    0 -> viewBinding.valueText.text = (data.progress / 100).toString()
                    else -> viewBinding.valueText.text = (data.progress / 100f).toString()
                }
            }

            data.isInProgress -> {
                viewBinding.subtitleText.showView()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                when (data.progress % 100) {
                    0 -> viewBinding.valueText.text = (data.progress / 100).toString()
                    else -> viewBinding.valueText.text = (data.progress / 100f).toString()
                }
            }

            else -> {
                when {
                    // Claimable and claimed items share one branch; other items not completed or
                    // in progress take the second branch.
                    data.isClaimable || data.isClaimed -> {
                        viewBinding.subtitleText.showView()
                        viewBinding.subtitleText.text = StringDecoder.decode("", "")
                        viewBinding.titleText.text = StringDecoder.decode("", "")
                    }

                    else -> {
                        viewBinding.subtitleText.showView()
                        viewBinding.subtitleText.text = StringDecoder.decode("", "")
                        viewBinding.titleText.text = StringDecoder.decode("", "")
                    }
                }
                // The operand is the constant 100, so the remainder is always 0 and the value text
                // is always "1".
                when ((100) % 100) {
                    0 -> viewBinding.valueText.text = ((100) / 100).toString()
                    else -> viewBinding.valueText.text = ((100) / 100f).toString()
                }
            }
        }


        // The listener is set again on every bind, so a recycled view always reports the item it
        // currently shows.
        viewBinding.container.setOnClickListener { onSelectClick(data, it) }
    }

    /**
     * Starts at 0, so the first row is drawn as selected before any click.
     */
    var selectedPosition = 0
    private fun onSelectClick(item: WithdrawItem, view: View) {
        // If the item is no longer in items, indexOf gives -1 and no row matches when rows are
        // bound again.
        selectedPosition = items.indexOf(item)
        onWalletV2ListClickListener?.onWithdrawItemSelected(item)
    }
}
