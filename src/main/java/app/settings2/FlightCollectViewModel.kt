/*
 * Keeps the collected flights as a JSON array string under one store key: each change reads the
 * whole list, adds or filters one flight and writes the whole list back.
 */
package app.settings2

import android.app.Application
import app.base.ResourceViewModel
import app.train.FlightInfo
import app.train.parseLineList
import app.train.toJson
import org.json.JSONArray
import storage.KeyValueStore

/** The collected flights, kept in the store as the collection line list. */
class FlightCollectViewModel(application: Application) : ResourceViewModel(application) {

    private val collectKey = "collected_flights"

    /**
     * A null parse result or a null list reads as an empty list.
     */
    private fun collected(): List<FlightInfo> =
        parseLineList(KeyValueStore.getDefault().getString(collectKey, null))?.list.orEmpty()

    private fun save(flights: List<FlightInfo>) {
        val array = JSONArray()
        flights.forEach { array.put(it.toJson()) }
        KeyValueStore.getDefault().putString(collectKey, array.toString())
    }

    fun addCollect(
        aircraft: String, airline: String, airlineName: String, arrival: String, arrivalDate: String,
        arrivalName: String, arrivalTime: String, departure: String, departureDate: String, departureName: String,
        departureTime: String, duration: String, flightNo: String, ticketPrice: Int, price: Int, lowPriceIcon: Int
    ) {
        // Adding does not look for an existing flightNo, so the same flight can be stored twice.
        save(collected() + FlightInfo(
            aircraft, airline, airlineName, arrival, arrivalDate, arrivalName, arrivalTime, departure,
            departureDate, departureName, departureTime, duration, flightNo, ticketPrice, price, lowPriceIcon
        ))
    }

    /**
     * Drops every stored flight with that flightNo; an unknown number rewrites the list unchanged.
     */
    fun removeCollect(flightNo: String) {
        save(collected().filter { it.flightNo != flightNo })
    }
}
