package app.poi

// 定义CityData类，封装城市数据
data class CityData(val cityName: String, val areaList: List<String>?)
