/*
 * Lists recent train station entries by city name, and tapping a row hands that entry to the
 * adapter's item listener.
 */
package app.flight.ticket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.train.TrainStationDate
import binding.ItemTicketTitleBinding

internal class RecentAdapter(context: Context) :
    BaseListAdapter<TrainStationDate?, ItemTicketTitleBinding>(context) {
    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemTicketTitleBinding {
        return ItemTicketTitleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemTicketTitleBinding, data: TrainStationDate?) {
        // A null entry leaves the row's title empty.
        viewBinding.titleView.text = data?.cityName
        viewBinding.itemLayout.setOnClickListener {
            // Here this is the adapter. Its listener is read at tap time, so a listener set after
            // binding still gets the tap, and with none set the tap does nothing.
            onClickDelegate(this, data, it)
        }
    }

    companion object {
        private fun onClickDelegate(
            adapter: RecentAdapter,
            data: TrainStationDate?,
            view: View
        ) {
            adapter.listener?.onItemClick(data)
        }
    }
}
