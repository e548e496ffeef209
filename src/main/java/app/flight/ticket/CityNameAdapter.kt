/*
 * Shows train timetable results as list tiles. bindItem copies four text fields of each result
 * into the tile's views, and inflateBinding creates the tile.
 */
package app.flight.ticket

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import databinding.CityTileBinding
import app.train.TrainTimeTableResult

class CityNameAdapter(context: Context) : BaseListAdapter<TrainTimeTableResult, CityTileBinding>(context) {

    override fun bindItem(
        viewBinding: CityTileBinding,
        data: TrainTimeTableResult
    ) {
        viewBinding.stationTrainCodeView.text = data.stationTrainCode
        viewBinding.fromStationView.text = data.fromStation
        viewBinding.toStationView.text = data.toStation
        viewBinding.trainNoView.text = data.trainNo
    }

    override fun inflateBinding(
        parent: ViewGroup,
        viewType: Int
    ): CityTileBinding {
        // Passing false lets the list attach the tile itself, while the parent still supplies
        // layout parameters.
        return CityTileBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

}
