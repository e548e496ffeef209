/*
 * Holds one ticket entry; every field is nullable, so each may be missing.
 */
package app.train

data class TrainTicketCalendarBean(
    val trainNo:String?,
    val startStation:String?,
    val startTime:String?,
    val endStation:String?,
    val endTime:String?,
    val price:Double?,
    val departureTime:String?,
    val seatLevel: String?
)
