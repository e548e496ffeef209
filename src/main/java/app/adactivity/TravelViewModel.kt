package app.adactivity

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.ProtoTypes
import app.base.ResourceViewModel
import app.train.FlightInfo2
import app.train.SeatBean
import app.train.TicketDateBean
import app.train.TrainStationDate
import app.train.parseCityLists
import app.train.parsePages
import app.train.parseTrainResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException
import request.RequestBuilder
import strings.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The train stations the travel screen names trains' stations by, asked for from the server once. */
object TrainQueryHelper {
    val stationList = MutableStateFlow<List<TrainStationDate>?>(null)

    fun load(scope: CoroutineScope) {
        scope.launch {
            RequestBuilder.create(StringDecoder.decode("", ""))
                .asFlow(ProtoTypes.typeReference(String::class.java))
                .catch { }
                .collect { json ->
                    val lists = try { parseCityLists(json) } catch (e: JSONException) { return@collect }
                    stationList.value = lists.hotRecommendList + lists.indexedCityList
                }
        }
    }
}

/**
 * The travel screen's data: a train search gives [tripList] (the answer's lines, fields split by '|'), a flight
 * search [sortedTrips]; both can be sorted again. The screen's intent extras (origin, destination, date) arrive in [state].
 */
class TravelViewModel(application: Application, private val state: SavedStateHandle) : ResourceViewModel(application) {

    val tripList = MutableStateFlow<List<String>?>(null)
    val sortedTrips = MutableStateFlow<List<FlightInfo2>?>(null)
    val stations = mutableListOf<TrainStationDate?>()

    fun setStations(list: MutableList<TrainStationDate>) {
        stations.clear()
        stations.addAll(list)
    }

    /** Today and the 14 days after it, the dates a search may take. */
    fun dateList(): List<TicketDateBean> {
        val day = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val weekFormat = SimpleDateFormat("EEE", Locale.getDefault())
        return (0..14).map {
            TicketDateBean(weekFormat.format(day.time), dateFormat.format(day.time)).also { day.add(Calendar.DAY_OF_YEAR, 1) }
        }
    }

    private fun codeOf(station: String) = stations.find { it?.name == station }?.code ?: station

    fun fetchTrains(origin: String, destination: String, date: String) {
        if (TrainQueryHelper.stationList.value == null) TrainQueryHelper.load(viewModelScope)
        viewModelScope.launch {
            RequestBuilder.create(StringDecoder.decode("", ""))
                .addParam(StringDecoder.decode("", ""), date)
                .addParam(StringDecoder.decode("", ""), codeOf(origin))
                .addParam(StringDecoder.decode("", ""), codeOf(destination))
                .asFlow(ProtoTypes.typeReference(String::class.java))
                .catch { tripList.value = emptyList() }
                .collect { json -> tripList.value = parseTrainResult(json) }
        }
    }

    /** Searches flights on [date] (by default the screen's) between the screen's origin and destination. */
    fun loadFlights(date: String = state.get<String>("date").orEmpty()) {
        viewModelScope.launch {
            RequestBuilder.create(StringDecoder.decode("", ""))
                .addParam(StringDecoder.decode("", ""), state.get<String>("origin"))
                .addParam(StringDecoder.decode("", ""), state.get<String>("destination"))
                .addParam(StringDecoder.decode("", ""), date)
                .asFlow(ProtoTypes.typeReference(String::class.java))
                .catch { sortedTrips.value = emptyList() }
                .collect { json -> showFlights(json) }
        }
    }

    /** The flights of a search's answer, earliest departure first. */
    fun showFlights(json: String) {
        val flights = try { parsePages(json) } catch (e: JSONException) { emptyList() }
        sortedTrips.value = flights.sortedWith(TravelDetailActivity.SortedTripsCollector.DepartureTimeComparator())
    }

    fun sortFlights(type: FlightSortType) {
        val flights = sortedTrips.value ?: return
        sortedTrips.value = when (type) {
            FlightSortType.PRICE_LOW_HIGH -> flights.sortedBy { it.price }
            FlightSortType.FASTEST -> flights.sortedBy { it.arrivalTime }
            FlightSortType.DURATION -> flights.sortedBy { minutes(it.duration) }
        }
    }

    fun sortRoute(type: RouteSortType) {
        val lines = tripList.value ?: return
        tripList.value = when (type) {
            RouteSortType.FASTEST -> lines.sortedBy { minutes(field(it, 9)) }
            RouteSortType.CHEAPEST -> lines.sortedBy { line -> totalPrice(parseSeats(field(line, 39).chunked(10))) }
            RouteSortType.DEPARTURE -> lines.sortedBy { field(it, 8) }
        }
    }

    private fun field(line: String, index: Int) = line.split('|').getOrElse(index) { "" }

    /** "02:05", "2h5m" or "2小时5分" as minutes. */
    private fun minutes(duration: String): Int {
        Regex("(\\d+):(\\d+)").find(duration)?.let { return it.groupValues[1].toInt() * 60 + it.groupValues[2].toInt() }
        val hours = Regex("(\\d+)\\s*(h|小?时)").find(duration)?.groupValues?.get(1)?.toInt() ?: 0
        return hours * 60 + (Regex("(\\d+)\\s*(m|分)").find(duration)?.groupValues?.get(1)?.toInt() ?: 0)
    }

    /**
     * The seats of a train, one 10-character entry each: the seat type's code, the price in tenths of a yuan
     * (5 digits) and the seats left (4 digits; 3000 and up counts standing tickets, less 3000).
     */
    fun parseSeats(entries: List<String>): List<SeatBean> = entries.filter { it.length == 10 }.map { entry ->
        val count = entry.substring(6).toIntOrNull() ?: 0
        SeatBean(
            entry.substring(0, 1),
            (entry.substring(1, 6).toIntOrNull() ?: 0) / 10.0,
            (if (count >= 3000) count - 3000 else count).toString()
        )
    }

    /** The seat type's name; [standing] names the standing ticket sold under the same code. */
    fun seatTypeName(code: String, standing: Boolean): String =
        if (standing) "无座" else SEAT_NAMES[code] ?: code

    /** The train's fare as shown: its cheapest seat. */
    fun totalPrice(seats: List<SeatBean>): Double = seats.map { it.seatPrice }.filter { it > 0 }.minOrNull() ?: 0.0

    private companion object {
        val SEAT_NAMES = mapOf(
            "9" to "商务座", "P" to "特等座", "M" to "一等座", "O" to "二等座", "6" to "高级软卧",
            "4" to "软卧", "3" to "硬卧", "2" to "软座", "1" to "硬座", "F" to "动卧"
        )
    }
}
