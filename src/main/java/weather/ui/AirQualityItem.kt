/*
 * Holds one air-quality row's icon value and its name and category strings.
 */
package weather.ui

import models.WeatherModels

class AirQualityItem(val icon: Int, val nameStr: String, val categoryStr: String) : WeatherModels.Item()
