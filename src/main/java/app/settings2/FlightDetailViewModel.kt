/*
 * Records a chosen seat by appending its ticket, as JSON, to the array stored under one key.
 */
package app.settings2

import android.app.Application
import app.base.ResourceViewModel
import app.train.TrainTicketCalendarBean
import app.train.toJson
import org.json.JSONArray
import storage.KeyValueStore

/** The ticket screens' model: a chosen seat is kept, with its train, in the stored ticket list. */
class FlightDetailViewModel(application: Application) : ResourceViewModel(application) {

    private val ticketsKey = "chosen_tickets"

    fun selectSeat(
        trainNo: String?,
        startStation: String?,
        startTime: String?,
        endStation: String?,
        endTime: String?,
        price: Double,
        departureTime: String?,
        seatLevel: String
    ) {
        val ticket = TrainTicketCalendarBean(trainNo, startStation, startTime, endStation, endTime, price, departureTime, seatLevel)
        val store = KeyValueStore.getDefault()
        // With nothing stored yet, a new array starts the list; each choice is appended, with no
        // check for a ticket already present.
        val tickets = store.getString(ticketsKey, null)?.let { JSONArray(it) } ?: JSONArray()
        store.putString(ticketsKey, tickets.put(ticket.toJson()).toString())
    }
}
