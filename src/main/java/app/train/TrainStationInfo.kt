/*
 * Holds one station's name and time strings; the route endpoint names default to empty.
 */
package app.train

data class TrainStationInfo(
    val stationName:String,
    val startTime:String,
    val arriveTime:String,
    val runningTime:String,  // 跑车总计时间
    val startStationName:String = "",
    val endStationName:String = "",
)
