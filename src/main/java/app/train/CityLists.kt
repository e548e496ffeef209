package app.train

/**
 * 城市列表结果（包含热门城市和索引城市列表）
 */
data class CityLists(
    val hotRecommendList: List<TrainStationDate>,
    val indexedCityList: List<TrainStationDate>
)
