package app.train

data class TrainStationDate(val cityName: String, val cityCode: String) {
    /** The station's name and telegraph code under the names the travel screen reads. */
    val name: String get() = cityName
    val code: String get() = cityCode

    override fun toString(): String {
        return "TrainStationDateBean(cityName=$cityName, cityCode=$cityCode)"
    }
}
