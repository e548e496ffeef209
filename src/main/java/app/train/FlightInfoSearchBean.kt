/*
 * Holds one flight's details as plain strings, with paired departure and arrival city, name, date
 * and time fields.
 */
package app.train

data class FlightInfoSearchBean(
    val airlineName: String,
    val arrivalCity: String,
    val arrivalName: String,
    val arrivalTime: String,
    val arrivalDate: String,
    val departureCity: String,
    val departureName: String,
    val departureTime: String,
    val departureDate: String,
    val duration: String,
    val flightNo: String
)
