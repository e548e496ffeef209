/*
 * Holds one flight or train row as a serializable data record, built either from all of its fields
 * or from a timetable row through the secondary constructor. That constructor copies each station
 * into both its code and its name field, leaves both airline fields empty and drops orderable,
 * remark, purchase and locked. It sets ticketPrice to the business price, and sets price to the
 * lowest positive seat price, or 0 when none is positive: second 0, first 500 and business 900
 * give 500.
 */
package app.train

import java.io.Serializable

/**
 * Only lowPriceIcon and isCollect are mutable, and isCollect starts false unless it is passed in.
 */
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
    /** A row of the timetable page list: stations, times and seat prices under the page's field names. */
    constructor(
        flightNo: String, depStation: String, arrStation: String, startTime: String, arriveTime: String,
        duration: String, orderable: String, remark: String, purchase: String, locked: String,
        takeOffDate: String, arriveDate: String, sameType: String,
        businessPrice: Int, firstSeatPrice: Int, secondSeatPrice: Int
    ) : this(
        aircraft = sameType, airline = "", airlineName = "", arrival = arrStation, arrivalDate = arriveDate,
        arrivalName = arrStation, arrivalTime = arriveTime, departure = depStation, departureDate = takeOffDate,
        departureName = depStation, departureTime = startTime, duration = duration, flightNo = flightNo,
        ticketPrice = businessPrice, price = listOf(secondSeatPrice, firstSeatPrice, businessPrice).filter { it > 0 }.minOrNull() ?: 0,
        lowPriceIcon = 0
    )

    /**
     * Lists every primary-constructor property in declaration order, under the label FlightInfo.
     */
    override fun toString(): String =
        "FlightInfo(aircraft=$aircraft, airline=$airline, airlineName=$airlineName, arrival=$arrival, " +
            "arrivalDate=$arrivalDate, arrivalName=$arrivalName, arrivalTime=$arrivalTime, departure=$departure, " +
            "departureDate=$departureDate, departureName=$departureName, departureTime=$departureTime, " +
            "duration=$duration, flightNo=$flightNo, ticketPrice=$ticketPrice, price=$price, " +
            "lowPriceIcon=$lowPriceIcon, isCollect=$isCollect)"
}
