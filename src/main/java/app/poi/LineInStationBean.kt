package app.poi

// 定义LineInStationBean数据类，包含公交线路名称、起始站和终点站
data class LineInStationBean(
    val busLineName: String,       // 公交线路名称
    val busLineStartName: String,  // 公交线路起始站
    val busLineEndName: String     // 公交线路终点站
)
