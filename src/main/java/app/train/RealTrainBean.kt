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
        var tables: List<SeatBean>,
        var startDate: String = ""
): java.io.Serializable {
    /** A route row of the travel screen, built from one line of the search answer (its seats collected as they are read). */
    constructor(
        startTime: String, diachronic: String, number: String, from: String, to: String,
        startDate: String, price: String, seats: MutableList<SeatBean>
    ) : this(startTime, "", number, from, to, diachronic, price, seats, startDate)

    val seats: List<SeatBean> get() = tables
}
