/*
 * Binds withdraw items into list rows, highlighting the row at selectedIndex and labelling it by
 * its state flags. A row tap overwrites selectedIndex with that item's position and forwards the
 * item to the optional listener. Amounts display divided by 100.
 */
package app.reward2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import strings.StringDecoder
import app.ext.showView
import databinding.WalletItemBinding
import com.app.mobile.ui.core.R
import java.text.DecimalFormat

class WalletV2ListAdapter2(context: Context, private val withdrawListener: WithdrawItemListener?) :
    BaseListAdapter<WithdrawItem, WalletItemBinding>(context) {

    /**
     * Position of the highlighted row, matched against each item's indexOf result; defaults to the
     * first item.
     */
    var selectedIndex = 0

    override fun bindItem(binding: WalletItemBinding, item: WithdrawItem) {
        val amount = item.amount
        if (selectedIndex == items.indexOf(item)) {
            binding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            binding.statusText.setTextColor(context.resources.getColor(R.color.wallet_item_selected_text))
            binding.statusText.background = context.resources.getDrawable(R.drawable.bg_wallet_status_selected)
        } else {
            binding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            val textColor = Color.parseColor(StringDecoder.decode("", ""))
            binding.statusText.setTextColor(textColor)
            binding.statusText.background = context.resources.getDrawable(R.drawable.bg_wallet_status_normal)
        }

        when {
            // Branches are tested top to bottom, so isLocked wins over isExpired, which wins over
            // enabled or special.
            item.isLocked -> {
                showView(binding.statusText)
                binding.statusText.text = StringDecoder.decode("", "")
            }

            item.isExpired -> {
                showView(binding.statusText)
                binding.statusText.text = StringDecoder.decode("", "")
            }

            item.isEnabled || item.isSpecial -> {
                showView(binding.statusText)
                // Enabled and special items pick their label by the same amount threshold used for
                // formatting below.
                if (amount > 30) {
                    binding.statusText.text = StringDecoder.decode("", "")
                } else {
                    binding.statusText.text = StringDecoder.decode("", "")
                }
            }

            else -> {
                showView(binding.statusText)
                binding.statusText.text = StringDecoder.decode("", "")
            }
        }


        // Amounts are hundredths: 250 becomes 2.5 through the decoded pattern, while 25 takes
        // toString and shows 0.25.
        if (amount > 30) {
            val df = DecimalFormat(StringDecoder.decode("", ""))
            binding.amountText.text = df.format(amount / 100f)
        } else {
            binding.amountText.text = (amount / 100f).toString()
        }

        // The item's position is looked up at tap time, then withdrawListener is notified only if
        // one was supplied.
        binding.container.setOnClickListener {
            selectedIndex = items.indexOf(item)
            withdrawListener?.onWithdrawItemSelected(item)
        }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): WalletItemBinding {
        // Passing false leaves attaching the row view to the list itself.
        return WalletItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
