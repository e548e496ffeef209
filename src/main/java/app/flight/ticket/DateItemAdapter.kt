/*
 * Shows each ticket date as a row with weekday and date text, highlights the row whose date equals
 * selectedDate, and passes taps to the base adapter's listener. The base adapter receives a new
 * row from inflateBinding and has it filled by bindItem. selectedDate is read only while a row is
 * bound, so a change shows up only when rows are bound again.
 */
package app.flight.ticket

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.flight.ticket.databinding.DateItemBinding
import app.train.TicketDateBean
import com.app.mobile.ui.core.R
import strings.StringDecoder

class DateItemAdapter(context: Context) : BaseListAdapter<TicketDateBean, DateItemBinding>(context) {
    /**
     * Compared by exact string equality with each item's full date, not the shortened text shown
     * on screen.
     */
    var selectedDate = ""

    override fun inflateBinding(parent: ViewGroup, viewType: Int): DateItemBinding {
        val inflater = LayoutInflater.from(context)
        return DateItemBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(viewBinding: DateItemBinding, data: TicketDateBean) {
        viewBinding.weekText.text = data.week
        // Drops the first five characters of the date for display, and throws if the date is
        // shorter than five characters.
        viewBinding.dateText.text = data.date.substring(5)

        // The selected date gets a background and its own text colours
        if (selectedDate == data.date) {
            viewBinding.container.background = context.resources.getDrawable(R.drawable.date_item_selected_bg)
            viewBinding.weekText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.dateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        } else {
            viewBinding.weekText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.dateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            // Clearing the background matters because recycled rows would otherwise keep an
            // earlier highlight.
            viewBinding.container.background = null
        }
        // A tap hands the whole bean to the listener and does nothing while no listener is set.
        viewBinding.container.setOnClickListener {
            listener?.onItemClick(data)
        }
    }
}
