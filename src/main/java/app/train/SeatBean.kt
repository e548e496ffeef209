package app.train

/**
 * 车票价格
 */
data class SeatBean (
        val seatType: String,
        val seatPrice: Double,
        val seatCount: String
):java.io.Serializable
