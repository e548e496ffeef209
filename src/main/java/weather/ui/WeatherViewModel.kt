/*
 * Holds the daily weather Volume in a state flow that starts as null. loadDailyWeather asks
 * WeatherRepository for it and publishes the callback result.
 */
package weather.ui

import android.app.Application
import android.content.Context
import app.base.ResourceViewModel
import app.draw.ContentSaver
import kotlinx.coroutines.flow.MutableStateFlow
import repository.WeatherRepository
import records.Volume

class WeatherViewModel(application: Application) : ResourceViewModel(application) {

    val dailyWeather = MutableStateFlow<Volume?>(null)

    fun loadDailyWeather(context: Context, locationId: String) {
        WeatherRepository.fetchDaily(context, locationId, object: WeatherRepository.Callback {
            override fun onSuccess(dailyBean: Volume?) {
                // A null result is published as well, replacing any earlier value.
                dailyWeather.value = dailyBean
            }

            override fun onError(error: Throwable?) {
                // Errors only reach ContentSaver when non-null, and the flow keeps its previous
                // value.
                error?.let {
                    ContentSaver.saveContent(" getWeather15D api error :${it.message}")
                }
            }

        })
    }
}
