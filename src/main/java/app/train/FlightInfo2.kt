package app.train

import java.io.Serializable

data class FlightInfo2(
    val aircraft: String,
    val airline: String,
    val airlineName: String,
    val arrival: String,
    val arrivalDate: String,
    val arrivalName: String,
    val arrivalTime: String,
    val departure: String,
    val departureDate: String,
    val departureName: String,
    val departureTime: String,
    val duration: String,
    val flightNo: String,
    val ticketPrice:Int,
    val price: Int,
    var lowPriceIcon:Int,
    var isCollect:Boolean = false
): Serializable {
    override fun toString(): String =
        "FlightInfo(aircraft=$aircraft, airline=$airline, airlineName=$airlineName, arrival=$arrival, " +
            "arrivalDate=$arrivalDate, arrivalName=$arrivalName, arrivalTime=$arrivalTime, departure=$departure, " +
            "departureDate=$departureDate, departureName=$departureName, departureTime=$departureTime, " +
            "duration=$duration, flightNo=$flightNo, ticketPrice=$ticketPrice, price=$price, " +
            "lowPriceIcon=$lowPriceIcon, isCollect=$isCollect)"
}
