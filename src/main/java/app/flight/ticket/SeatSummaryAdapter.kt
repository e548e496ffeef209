/*
 * Shows a non-interactive summary line for each seat class as the type followed by a colon, then
 * the remaining count. It uses the same colour choice and label substitution as the seat rows, but
 * sets no click handling.
 */
package app.flight.ticket

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.flight.ticket.databinding.SeatSummaryBinding
import app.train.SeatBean
import strings.StringDecoder

class SeatSummaryAdapter(context: Context) : BaseListAdapter<SeatBean, SeatSummaryBinding>(context) {
    override fun inflateBinding(parent: ViewGroup, viewType: Int): SeatSummaryBinding {
        val inflater = LayoutInflater.from(context)
        return SeatSummaryBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(viewBinding: SeatSummaryBinding, data: SeatBean) {
        // A null seatType is shown as "null" here, because string concatenation does not skip
        // null.
        viewBinding.typeText.text = data.seatType + ": "

        // The first match wins, and a null count falls through to the final colour.
        if (data.seatCount == StringDecoder.decode("", "")) {
            viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        } else if (data.seatCount == StringDecoder.decode("", "")) {
            viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        } else {
            viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        }
        viewBinding.countText.text =
            if (data.seatCount == StringDecoder.decode("", "")) StringDecoder.decode("", "") else data.seatCount ?: ""
    }
}
