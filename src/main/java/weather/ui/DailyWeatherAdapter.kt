/*
 * Binds Chapter.Line entries into daily weather rows showing an icon, temperature, level and
 * formatted time. One adapter-wide subtitle string is applied to every row.
 */
package weather.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import icons.WeatherIconMapper
import formatting.TimeFormatter
import databinding.ItemWeatherDailyBinding
import records.Chapter
import views.makeInvisible
import views.showView

class DailyWeatherAdapter(context: Context) : BaseListAdapter<Chapter.Line, ItemWeatherDailyBinding>(context) {

    /**
     * Rows pick up a changed value only when they are next bound.
     */
    var subtitle = ""

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemWeatherDailyBinding =
        ItemWeatherDailyBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: ItemWeatherDailyBinding, data: Chapter.Line) {
        viewBinding.apply {
            // Inside apply, the binding's subtitle view shadows this property, so the label is
            // needed to read the string.
            if (this@DailyWeatherAdapter.subtitle.isEmpty()) {
                makeInvisible(subtitle)
            } else {
                showView(subtitle)
                subtitle.text = this@DailyWeatherAdapter.subtitle
            }
            icon.setImageResource(WeatherIconMapper.forIcon(data.icon))
            // For example, a temp of 23 shows "23°" and a level of 3 shows "3级".
            temp.text = "${data.temp}°"
            level.text = "${data.level}级"
            fxTime.text = TimeFormatter.format(data.fxTime)
        }
    }
}
