/*
 * Fills a tappable row for each seat class with its price, type and remaining count. The count's
 * colour is chosen by matching seatCount against two decoded strings, with a third colour for all
 * other values. Taps on the detail view pass the bean to the base adapter's listener.
 */
package app.flight.ticket

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.flight.ticket.databinding.SeatItemBinding
import app.train.SeatBean
import strings.StringDecoder

class SeatItemAdapter(context: Context) : BaseListAdapter<SeatBean, SeatItemBinding>(context) {
    override fun inflateBinding(parent: ViewGroup, viewType: Int): SeatItemBinding {
        val inflater = LayoutInflater.from(context)
        return SeatItemBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(viewBinding: SeatItemBinding, data: SeatBean) {
        // The price goes through a string template, so a null price would show as the text "null".
        viewBinding.priceText.text = "${data.seatPrice}"
        viewBinding.typeText.text = data.seatType

        // A null seatCount matches neither branch and takes the last colour.
        if (data.seatCount == StringDecoder.decode("", "")) {
            viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        } else if (data.seatCount == StringDecoder.decode("", "")) {
            viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        } else {
            viewBinding.countText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        }
        viewBinding.countText.text =
            if (data.seatCount == StringDecoder.decode("", "")) StringDecoder.decode("", "") else data.seatCount ?: ""
        // Only the detail view reacts to taps, not the whole row.
        viewBinding.detailView.setOnClickListener {
            listener?.onItemClick(data)
        }
    }
}
