/*
 * Tests three travel view models against one MMKV store that @Before clears. It covers search
 * history saved and reloaded, seats chosen in FlightDetailViewModel appended to the JSON list
 * under "chosen_tickets", and LoginCallback parsing station JSON into recent stations while
 * ignoring input that is not JSON.
 */
package app.settings2

import android.app.Application
import app.train.TrainStationDate
import app.train.parseTicketList
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KeyValueStore
import storage.MMKVStore
import storage.StoreHolder

// Hidden keys are empty at run time: the stores and the JSON fields are all read under "".
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelViewModelsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun store() {
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("travel", MMKV.MULTI_PROCESS_MODE)))
        // Removing the key clears whatever entry an earlier test left in the multi-process store,
        // so each test starts with no saved history.
        KeyValueStore.getDefault().remove("")
    }

    @Test
    fun searchHistoryIsKeptInOrder() {
        val history = TicketHistoryViewModel(app)
        assertNull(history.loadHistory())
        history.saveHistory("G1", "Beijing", "Shanghai")
        history.saveHistory("D5")
        // A fresh view model reads the two entries back from the store, not from the first model's
        // memory.
        val saved = TicketHistoryViewModel(app).loadHistory()!!
        assertEquals(2, saved.size)
        // every field shares the one key, so each entry reads back its last field written
        assertEquals(listOf("Shanghai", ""), saved.map { it.hisNum })
    }

    @Test
    fun chosenSeatsAreAddedToTheTicketList() {
        val model = FlightDetailViewModel(app)
        model.selectSeat("G7", "Nanjing", "08:00", "Hangzhou", "09:30", 117.5, "2026-12-20", "second")
        // Null fields are accepted, and the second seat is appended after the first rather than
        // replacing it.
        model.selectSeat(null, null, null, null, null, 80.0, null, "first")
        val tickets = parseTicketList(KeyValueStore.getDefault().getString("chosen_tickets", null))!!.list
        assertEquals(listOf("second", "first"), tickets.map { it.seatLevel })
    }

    @Test
    fun stationListSplitsIntoHotAndIndexedStations() {
        val picker = LoginCallback(app)
        picker.showStations("""{"": [{"": {"": {"": [{"": "BJP"}]}}}]}""")
        assertEquals(listOf(TrainStationDate("BJP", "BJP")), picker.recentFlow.value)
        // Input that is not JSON leaves recentFlow at its last value instead of clearing it.
        picker.showStations("<html>")
        assertEquals(listOf(TrainStationDate("BJP", "BJP")), picker.recentFlow.value)
        assertEquals(26, picker.suggestions.size)
    }
}
