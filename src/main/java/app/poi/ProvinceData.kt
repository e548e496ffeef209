/*
 * Holds a province name with its cities; the city list may be null.
 */
package app.poi

data class ProvinceData(
    val provinceName: String,
    val cityList: List<CityData>?
)
