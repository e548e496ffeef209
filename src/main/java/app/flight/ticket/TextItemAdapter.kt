/*
 * Lists train station entries, which may be null, by showing each entry's city name in one text
 * view with a color parsed from a decoded string. A tap on a row hands that row's entry, null
 * included, to the shared item listener.
 */
package app.flight.ticket

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.flight.ticket.databinding.TextItemBinding
import app.train.TrainStationDate
import strings.StringDecoder as StringCipher

class TextItemAdapter(context: Context) : BaseListAdapter<TrainStationDate?, TextItemBinding>(context) {


    override fun inflateBinding(parent: ViewGroup, viewType: Int): TextItemBinding {
        return TextItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: TextItemBinding, data: TrainStationDate?) {
        // A null entry gives a null city name through the safe call, and a TextView shows null
        // text as empty.
        viewBinding.text.setText(data?.cityName)
        viewBinding.text.setTextColor(Color.parseColor(StringCipher.decode("", "")))

        viewBinding.root.setOnClickListener { onItemClick(data) }

        viewBinding.root.setOnClickListener { onClick(data) }

    }

    private fun onItemClick(data: TrainStationDate?) {
        listener?.onItemClick(data)
    }

    private fun onClick(data: TrainStationDate?) {
        listener?.onItemClick(data)
    }
}
