/*
 * Shows withdraw items as selectable rows. The row whose index equals selectedPosition is
 * highlighted, and each row shows an amount stored in hundredths as whole units. A row's status
 * decides whether its own amount or a fixed 100 is shown. Clicking a row stores its index and
 * passes the item to the optional listener.
 */
package app.reward2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.bridge.context.ViewUtils
import app.databinding.WalletItemViewHolderBinding
import strings.StringDecoder
import com.app.mobile.ui.core.R

class WalletListAdapter(
    context: Context,
    val onWalletV2ListClickListener: WithdrawItemListener?,
) : BaseListAdapter<WithdrawItem, WalletItemViewHolderBinding>(context) {

    /**
     * Index into items of the highlighted row; the first row starts selected.
     */
    var selectedPosition = 0
    override fun inflateBinding(parent: ViewGroup, viewType: Int): WalletItemViewHolderBinding {
        return WalletItemViewHolderBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: WalletItemViewHolderBinding, data: WithdrawItem) {
        // indexOf compares with equals and returns the first match, so equal items share one index
        // and one highlight state.
        val isSelected = selectedPosition == items.indexOf(data)
        if (isSelected) {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            viewBinding.amountText.setTextColor(context.resources.getColor(R.color.wallet_item_text_selected))
            viewBinding.labelText.setTextColor(context.resources.getColor(R.color.wallet_item_text_selected))
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            viewBinding.amountText.setTextColor(context.resources.getColor(R.color.wallet_item_text_normal))
            viewBinding.labelText.setTextColor(context.resources.getColor(R.color.wallet_item_text_normal))
        }
        val amount = if (data.isCompleted) { // 完成状态
            ViewUtils.hideView(viewBinding.statusText)
            data.amount
        } else {
            if (data.isPending) { // 领取中
                ViewUtils.showView(viewBinding.statusText)
                viewBinding.statusText.text = StringDecoder.decode("", "")
                data.amount
            } else if (data.isLocked || data.isAvailable) {
                ViewUtils.showView(viewBinding.statusText)
                viewBinding.statusText.text = StringDecoder.decode("", "")
                100
            } else {
                ViewUtils.showView(viewBinding.statusText)
                viewBinding.statusText.text = StringDecoder.decode("", "")
                100
            }
        }

        // Amounts are in hundredths: 300 shows as 3, while 250 fails this check and shows as 2.5.
        if (amount % 100 == 0) {
            viewBinding.amountText.text = "${amount / 100}"
        } else {
            viewBinding.amountText.text = "${amount * 1.0F / 100}"
        }

        // The index is looked up again when the row is clicked. The handler sets no highlight
        // itself, so colours only change when rows are bound again.
        viewBinding.container.setOnClickListener {
            selectedPosition = items.indexOf(data)
            onWalletV2ListClickListener?.onWithdrawItemSelected(data)
        }
    }
}
