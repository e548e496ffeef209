package icons

import com.app.mobile.ui.core.R

/** The drawable shown for a weather code (100 sunny, 1xx cloudy, 3xx rain, 4xx snow, 5xx fog and dust) or a life-index type. */
object WeatherIconMapper {

    @JvmStatic
    fun forIcon(icon: String?): Int {
        val code = icon?.toIntOrNull() ?: return R.drawable.weather_unknown
        return when (code) {
            100, 150 -> R.drawable.weather_sunny
            in 101..199 -> R.drawable.weather_cloudy
            in 300..399 -> R.drawable.weather_rain
            in 400..499 -> R.drawable.weather_snow
            in 500..599 -> R.drawable.weather_fog
            else -> R.drawable.weather_unknown
        }
    }

    @JvmStatic
    fun forType(type: String?): Int = when (type) {
        "1" -> R.drawable.weather_index_sport
        "3" -> R.drawable.weather_index_dressing
        "5" -> R.drawable.weather_index_uv
        else -> R.drawable.weather_index
    }
}
