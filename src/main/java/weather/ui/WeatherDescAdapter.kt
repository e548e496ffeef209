/*
 * Binds WeatherModels.Item entries into rows showing the item's text and an icon chosen from its
 * type.
 */
package weather.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import icons.WeatherIconMapper
import databinding.ItemWeatherDescBinding
import models.WeatherModels

class WeatherDescAdapter(context: Context) : BaseListAdapter<WeatherModels.Item, ItemWeatherDescBinding>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemWeatherDescBinding =
        ItemWeatherDescBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: ItemWeatherDescBinding, data: WeatherModels.Item) {
        viewBinding.apply {
            // Title and detail share one text view, with the detail on a second line.
            desc.text = "${data.title}\n${data.detail}"
            icon.setImageResource(WeatherIconMapper.forType(data.type))
        }
    }
}
