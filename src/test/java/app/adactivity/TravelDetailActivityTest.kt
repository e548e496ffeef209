/*
 * Opens TravelDetailActivity for flights or trains, feeds its view model and TrainQueryHelper by
 * hand, and checks listing, sorting, collecting and the screens a row opens. Each test first lets
 * the activity's own search fail, so values set afterwards are not overwritten by its answer.
 * Lists are measured and laid out by hand because the activity is started but never resumed. The
 * helpers build flights and pipe-separated train lines holding only the fields the tests read.
 */
package app.adactivity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bridge.context.AppContextHolder
import app.flight.ticket.DateItemAdapter
import app.settings2.TicketHistoryViewModel
import app.train.FlightInfo2
import app.train.SeatBean
import app.train.TrainStationDate
import app.train.parseLineList
import app.ui.navsheet.ButtonSheet
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.KeyValueStore
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelDetailActivityTest {
    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.defaultMMKV()))
        AppContextHolder.setContext(app)
    }

    /**
     * Origin, destination and date go in as extras, and the travel type picks flights or trains.
     */
    private fun open(type: String): TravelDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TravelDetailActivity::class.java)
            .putExtra("travelType", type).putExtra("origin", "北京").putExtra("destination", "上海").putExtra("date", "2026-12-20")
        // started but not shown: the date strip's colours are hidden strings, which stop its first layout
        val screen = Robolectric.buildActivity(TravelDetailActivity::class.java, intent).create().start().get()
        // the first search's address is a hidden string: it fails, and its answer comes before the test's own
        awaitSearch { screen.viewModel.tripList.value != null || screen.viewModel.sortedTrips.value != null }
        return screen
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls on wall-clock time for up to five seconds, sleeping and idling the main looper each
     * round, then idles once more so that callbacks posted by the answer run.
     */
    private fun awaitSearch(answered: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!answered() && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
        idle()
    }

    /**
     * Fills only the flight number, departure, arrival, duration and both price fields, leaving
     * the rest empty or zero, and the flight starts uncollected.
     */
    private fun flight(no: String, departure: String, arrival: String, duration: String, price: Int) =
        FlightInfo2("", "", "", "", "", "", arrival, "", "", "", departure, duration, no, price, price, 0, isCollect = false)

    @Test
    fun flightsListByDepartureAndSortByPriceAndDuration() {
        // One history entry is saved before the screen opens, for the later check that collecting
        // a flight leaves the history at one.
        TicketHistoryViewModel(RuntimeEnvironment.getApplication()).saveHistory("G1")
        val screen = open("aircraft")
        screen.viewModel.sortedTrips.value = listOf(
            flight("MU1", "09:00", "11:30", "2h30m", 500), flight("CA2", "07:00", "17:00", "10h", 900),
            flight("HU3", "08:00", "09:45", "1h45m", 700)
        ).sortedWith(TravelDetailActivity.SortedTripsCollector.DepartureTimeComparator())
        idle()
        fun shown() = screen.flightAdapter.items.map { it.flightNo }
        assertEquals(listOf("CA2", "HU3", "MU1"), shown())

        // The flight tab orders by price: 500, 700 and 900 put MU1, HU3 and CA2 in that order.
        screen.binding.flightTab.performClick(); idle()
        assertEquals(listOf("MU1", "HU3", "CA2"), shown())
        // The second route tab orders by duration: 1h45m, 2h30m and 10h put HU3, MU1 and CA2 in
        // that order.
        screen.binding.routeTab2.performClick(); idle()
        assertEquals(listOf("HU3", "MU1", "CA2"), shown())

        // a row's star collects the flight, the row opens its detail
        val list = screen.binding.routeList
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Row 0 is now HU3, first in the last sort.
        val row = list.findViewHolderForAdapterPosition(0) as TripRow
        row.star.performClick()
        assertEquals(true, screen.flightAdapter.items[0].isCollect)
        // the collection and the ticket history are kept apart
        assertEquals(1, parseLineList(KeyValueStore.getDefault().getString("collected_flights", null))!!.list.size)
        // Still one entry: the "G1" saved before the screen opened.
        assertEquals(1, TicketHistoryViewModel(screen.application).loadHistory()!!.size)
        row.row.performClick()
        assertEquals(FlightDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /**
     * Builds a 40-field line joined with "|": the number goes in field 3, the from and to station
     * codes in 6 and 7, the departure in 8, a fixed 04:30 in 9 and the seat entries in 39.
     */
    private fun line(number: String, from: String, to: String, start: String, seats: String) =
        List(40) { "" }.toMutableList().apply {
            this[3] = number; this[6] = from; this[7] = to; this[8] = start; this[9] = "04:30"; this[39] = seats
        }.joinToString("|")

    @Test
    fun trainsReadFromTheAnswerSortByFareAndOpenTheSeatThroughTheSheet() {
        val screen = open("train")
        // Station codes VNP and AOH resolve to these names, as startStation shows.
        TrainQueryHelper.stationList.value = listOf(TrainStationDate("北京南", "VNP"), TrainStationDate("上海虹桥", "AOH"))
        idle()
        // seat entries: type code, fare in tenths of a yuan, seats left (3000 and up: standing tickets)
        screen.viewModel.tripList.value = listOf(
            line("G1", "VNP", "AOH", "09:00", "9093333005" + "O005530021"),
            line("D7", "VNP", "AOH", "07:00", "O003200120")
        )
        idle()
        // In the entry O005530021, O is the seat code, 00553 tenths give 55.3 and 0021 gives 21
        // seats. G1's price shows 55.3, its lower fare, not the first seat's 933.3.
        val trains = screen.routeAdapter.items
        assertEquals(listOf("G1", "D7"), trains.map { it.number })
        assertEquals("北京南", trains[0].startStation)
        assertEquals(listOf(SeatBean("商务座", 933.3, "5"), SeatBean("二等座", 55.3, "21")), trains[0].seats)
        assertEquals("55.3", trains[0].price)

        // Checking filterThree sorts by fare: D7's 00320 tenths give 32.0, below G1's 55.3, so D7
        // comes first.
        screen.binding.filterThree.isChecked = true
        assertEquals(listOf("D7", "G1"), screen.routeAdapter.items.map { it.number })

        val list = screen.binding.routeList
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Position 1 is now G1, and its row opens a ButtonSheet.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ButtonSheet>().single()
        sheet.binding.buttonView.performClick(); idle()
        // the seat at the fare the row and the sheet show, not the train's first seat
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(TrainTypeInfoActivity::class.java.name, started.component!!.className)
        assertEquals(SeatBean("二等座", 55.3, "21"), started.getSerializableExtra("seat"))

        // another date whose search fails shows no trains, not the last date's
        val dates = screen.binding.dateRecycler.adapter as DateItemAdapter
        dates.listener!!.onItemClick(dates.items[1])
        // The new date's search fails, so the wait ends when tripList is empty.
        awaitSearch { screen.viewModel.tripList.value!!.isEmpty() }
        assertEquals(View.VISIBLE, screen.binding.emptyView.visibility)
    }
}
