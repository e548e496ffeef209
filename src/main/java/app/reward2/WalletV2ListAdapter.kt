/*
 * Shows withdrawal items as selectable wallet rows. A row is highlighted when its index matches
 * selectedPosition, and it shows an amount and an optional hint chosen from the item's status
 * flags. Tapping a row updates selectedPosition and forwards the item to the optional listener.
 * RewardAdListener later reads selectedPosition to decide which item to withdraw.
 */
package app.reward2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import com.app.mobile.ui.core.R
import databinding.WalletItemBinding
import strings.StringDecoder
import utils.ViewUtils

class WalletV2ListAdapter(context: Context, onWalletV2ListClickListener: OnWalletV2ClickListener?) : BaseListAdapter<WithdrawItem, WalletItemBinding>(context) {
    val clickListener = onWalletV2ListClickListener

    // The first item starts selected when the flag is set, otherwise nothing is selected
    var selectedPosition = if (WithdrawManager.walletFlag) 0 else -1

    override fun inflateBinding(parent: ViewGroup, viewType: Int): WalletItemBinding {
        return WalletItemBinding.inflate(LayoutInflater.from(getContext()), parent, false)
    }

    override fun bindItem(viewBinding: WalletItemBinding, data: WithdrawItem) {
        // indexOf compares by equality, so equal items share the first matching index and are
        // highlighted together.
        if (selectedPosition == items.indexOf(data)) {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
        }
        // Only redeemed or locked items show their own amount; every other status shows the
        // default 100, which displays as 1.
        var apply = 100
        if (data.isRedeemed) {
            ViewUtils.hideView(viewBinding.hintText)
            apply = data.amount
        } else if (data.isLocked) {
            ViewUtils.hideView(viewBinding.hintText)
            apply = data.amount
        } else if (data.isPending || data.isProcessing) {
            ViewUtils.showView(viewBinding.hintText)
            viewBinding.hintText.text = StringDecoder.decode("", "")
        } else {
            ViewUtils.hideView(viewBinding.hintText)
        }
        // Amounts are in hundredths; whole values are shown without a fraction
        if (apply % 100 == 0) {
            viewBinding.amountText.text = Integer.toString(apply / 100)
        } else {
            viewBinding.amountText.text = java.lang.Float.toString(apply / 100.0f)
        }
        viewBinding.container.setOnClickListener { v: View? ->
            selectedPosition = items.indexOf(data)
            clickListener?.onWithdrawItemSelected(data)
        }
    }
}
