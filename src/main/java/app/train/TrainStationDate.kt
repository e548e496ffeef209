package app.train

data class TrainStationDate(val cityName: String, val cityCode: String) {
    override fun toString(): String {
        return "TrainStationDateBean(cityName=$cityName, cityCode=$cityCode)"
    }
}
