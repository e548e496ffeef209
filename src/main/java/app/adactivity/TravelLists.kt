/*
 * Lists trains and flights in two RecyclerView adapters that share one code-built row holder made
 * by newRow. Each submitList either replaces or extends the adapter's items and redraws the whole
 * list. Binding writes the row text and attaches click handlers that capture the item at that
 * position. Train clicks go to the constructor callback, flight clicks to the public listener, and
 * star taps to the collect listener.
 */
package app.adactivity

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemClickListener
import app.train.FlightInfo2
import app.train.RealTrainBean

/** A list row: the trip's text, and for flights a star that collects it. */
class TripRow(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
    val text = TextView(row.context).apply { setPadding(16.dp, 12.dp, 16.dp, 12.dp) }
    val star = TextView(row.context).apply { setPadding(16.dp, 12.dp, 16.dp, 12.dp) }

    init {
        // Zero width with weight 1 lets the text take all the space the star leaves, keeping the
        // star at the row's end.
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(star)
    }
}

private fun newRow(parent: ViewGroup) = TripRow(LinearLayout(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
})

/** The trains found; a click on one hands it to [onClick]. */
class RouteListAdapter(private val onClick: (RealTrainBean) -> Unit) : RecyclerView.Adapter<TripRow>() {
    val items = mutableListOf<RealTrainBean>()

    // With reset false the list is appended to, as for a further page; with reset true it replaces
    // the items.
    fun submitList(list: List<RealTrainBean>, reset: Boolean) {
        if (reset) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = newRow(parent)

    override fun onBindViewHolder(holder: TripRow, position: Int) {
        val train = items[position]
        // The train row never sets the star, so it stays empty.
        holder.text.text = "${train.number}  ${train.startTime} ${train.startStation} → ${train.endStation}  ${train.diachronic}  ¥${train.price}"
        holder.row.setOnClickListener { onClick(train) }
    }
}

/** The flights found: a click opens one, its star collects it. */
class FlightListAdapter : RecyclerView.Adapter<TripRow>() {
    val items = mutableListOf<FlightInfo2>()
    var listener: ItemClickListener<FlightInfo2>? = null
    private var collectListener: ((FlightInfo2) -> Unit)? = null

    fun setTicketCollectListener(listener: (FlightInfo2) -> Unit) {
        collectListener = listener
    }

    fun submitList(list: List<FlightInfo2>, reset: Boolean) {
        if (reset) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = newRow(parent)

    override fun onBindViewHolder(holder: TripRow, position: Int) {
        val flight = items[position]
        holder.text.text = "${flight.flightNo} ${flight.airlineName}  ${flight.departureTime} ${flight.departureName} → " +
            "${flight.arrivalTime} ${flight.arrivalName}  ${flight.duration}  ¥${flight.price}"
        // The star shows isCollect as of this bind; it changes only when the row is bound again
        // after the item is updated.
        holder.star.text = if (flight.isCollect) "★" else "☆"
        holder.row.setOnClickListener { listener?.onItemClick(flight) }
        holder.star.setOnClickListener { collectListener?.invoke(flight) }
    }
}
