/*
 * Binds each withdrawal record to a list row. Each row shows a scaled and rounded amount, a
 * formatted time, and a status label whose text and color depend on the record's status code. Rows
 * are inflated from the item binding without being attached to the parent.
 */
package app.reward2

import app.databinding.ItemWithdrawalRecordBinding
import strings.StringDecoder
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import app.base.BaseListAdapter
import app.bridge.context.DateTimeUtils
import app.bridge.context.roundFloat
import com.app.mobile.ui.core.R

class WithdrawalRecordAdapter(context: Context) :
    BaseListAdapter<WithdrawalRecord, ItemWithdrawalRecordBinding>(context) {

    override fun bindItem(view: ItemWithdrawalRecordBinding, item: WithdrawalRecord) {
        // The stored amount is divided by 10000 before roundFloat(1) is applied, so a stored 25000
        // becomes 2.5.
        view.amountText.text = context.getString(
            R.string.DzD484zzzz5, (item.amount / 10000.0f).roundFloat(1).toString()
        )

        // The record's time is multiplied by 1000 before formatting, so a stored 1700000000 is
        // passed as 1700000000000.
        view.timeText.text =
            "${DateTimeUtils.formatDate(item.time * 1000, StringDecoder.decode("", ""))}"
        // Statuses -1 and 0 share one label and color, and 1 has its own. Every other value,
        // including unexpected codes, falls to the last branch.
        when (item.status) {
            -1, 0 -> {
                view.statusText.text = context.getString(R.string.E5979Euuuuu)
                view.statusText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }

            1 -> {
                view.statusText.text = context.getString(R.string.MiveBex)
                view.statusText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }

            else -> {
                view.statusText.text = context.getString(R.string.LorbeDex)
                view.statusText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }
        }
    }

    override fun inflateBinding(
        parent: ViewGroup, viewType: Int
    ): ItemWithdrawalRecordBinding {
        return ItemWithdrawalRecordBinding.inflate(LayoutInflater.from(context), parent, false)
    }


}
