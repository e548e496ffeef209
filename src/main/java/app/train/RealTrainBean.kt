package app.train

/**
 * 列车信息实体类
 */
data class RealTrainBean(
        var startTime: String,
        var endTime: String,
        var number: String,
        var startStation: String,
        var endStation: String,
        var diachronic: String,
        var price: String,
        var tables: List<SeatBean>
): java.io.Serializable
