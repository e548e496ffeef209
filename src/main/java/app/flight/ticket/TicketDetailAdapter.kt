/*
 * Binds each FlightInfo into a ticket-detail row, filling in departure, arrival, price and a
 * combined flight line. Taps go to the base adapter's item listener, and long presses go to a
 * separately registered collect listener, which receives the flight number. Both gestures are
 * handled by companion helpers that take the adapter as an explicit argument.
 */
package app.flight.ticket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.train.FlightInfo
import binding.ItemTicketDetailBinding
import strings.StringDecoder

internal class TicketDetailAdapter(context: Context) :
    BaseListAdapter<FlightInfo, ItemTicketDetailBinding>(context) {
    interface TicketCollectListener {
        fun onTicketCollect(no: String)
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemTicketDetailBinding {
        return ItemTicketDetailBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemTicketDetailBinding, data: FlightInfo) {
        viewBinding.departureTimeView.text = data.departureTime
        viewBinding.departureNameView.text = data.departureName
        viewBinding.arrivalTimeView.text = data.arrivalTime
        viewBinding.arrivalNameView.text = data.arrivalName
        // The price text comes from a format pattern returned by StringDecoder and applied to
        // ticketPrice, so the pattern's conversion must suit the price's type or String.format
        // throws.
        viewBinding.priceView.text = String.format(StringDecoder.decode("", ""), data.ticketPrice)
        // Airline name and flight number are joined with no separator, then a space and the
        // aircraft: airline "X", flight "123" and aircraft "320" give "X123 320".
        viewBinding.flightInfoView.text = buildString {
            append(data.airlineName)
            append(data.flightNo)
            append(" ")
            append(data.aircraft)
        }
        viewBinding.itemLayout.setOnClickListener {
            notifyItemClick(this, data, it)
        }
        // The helper returns true, which consumes the long press so that no click fires after it.
        viewBinding.itemLayout.setOnLongClickListener {
            notifyItemLongClick(this, data, it)
        }
    }

    /**
     * This stays null until setCollectListener is called; long presses before then are still
     * consumed but notify no one.
     */
    private var collectListener: TicketCollectListener? = null

    fun setCollectListener(iTicketCollect: TicketCollectListener) {
        collectListener = iTicketCollect
    }

    companion object {
        private fun notifyItemClick(adapter: TicketDetailAdapter, data: FlightInfo, view: View) {
            adapter.listener?.onItemClick(data)
        }

        private fun notifyItemLongClick(
            adapter: TicketDetailAdapter,
            data: FlightInfo,
            view: View
        ): Boolean {
            adapter.collectListener?.onTicketCollect(data.flightNo)
            return true
        }
    }
}
