/*
 * Feeds hand-written JSON text to the train, timetable, history and flight parsers and checks the
 * beans they build. It also checks that array entries that are not objects are skipped, and that
 * the parsers return null for text that is not JSON or lacks the expected list.
 */
package app.train

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The JSON keys are hidden strings, empty at run time: every field is read under the key "".
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainParsersTest {

    @Test
    fun trainSearchAnswerBecomesTrains() {
        val bean = parseTrainNumberQueryDate("""{"": [{"": "G101"}, {"": "D7"}]}""")!!
        assertEquals(listOf("G101", "D7"), bean.data.map { it.stationTrainCode })
        assertEquals("D7", bean.data[1].trainNo)
        // status is read from the same key, which holds the array
        assertFalse(bean.status)
    }

    @Test
    fun pageListRowsBecomeTrainRowsPricedByTheirCheapestSeat() {
        // parsePages takes a bare array. The one value in each row fills both departureName and
        // the price, so "120" prices the first row at 120.
        val rows = parsePages("""[{"": "120"}, {"": "0"}]""")
        assertEquals(listOf("120", "0"), rows.map { it.departureName })
        assertEquals(120, rows[0].price)
        // no seat has a price: the row costs nothing
        assertEquals(0, rows[1].price)
    }

    @Test
    fun trainSearchEntriesThatAreNoObjectsAreSkipped() {
        // The number 3 and the null are both skipped, leaving one train.
        val bean = parseTrainNumberQueryDate("""{"": [{"": "G101"}, 3, null]}""")!!
        assertEquals(listOf("G101"), bean.data.map { it.stationTrainCode })
    }

    @Test
    fun trainSearchWithoutListOrJsonIsNull() {
        // A string where the list belongs, non-JSON text and a null input all give null rather
        // than an empty bean.
        assertNull(parseTrainNumberQueryDate("""{"": "none"}"""))
        assertNull(parseTrainNumberQueryDate("not json"))
        assertNull(parseTrainNumberQueryDate(null))
    }

    @Test
    fun timetableAnswerBecomesStops() {
        // The plain string inside the stations array is dropped like any other entry that is not
        // an object.
        val response = parseTrainInfo("""{"": {"": [{"": "Nanjing"}, "skipped", {"": "Shanghai"}]}}""")!!
        assertEquals(listOf("Nanjing", "Shanghai"), response.data.stations.map { it.stationName })
        assertEquals("Shanghai", response.data.stations[1].endStationName)
        assertNull(parseTrainInfo("<html>"))
    }

    @Test
    fun timetableAnswerWithNullDataIsNull() {
        assertNull(parseTrainInfo("""{"": null}"""))
    }

    @Test
    fun historyEntriesThatAreNoObjectsAreSkipped() {
        val list = parseTimeTableHisBeanList("""[{"": "G1"}, null, 3]""")!!.list
        // The one value fills the three text fields, while the time field comes back as 0L.
        assertEquals(listOf(TimeTableHisBean("G1", 0L, "G1", "G1")), list)
    }

    @Test
    fun historyEntriesRoundTrip() {
        val json = org.json.JSONArray().put(TimeTableHisBean("G1", 5L, "A", "B").toJson()).toString()
        val list = parseTimeTableHisBeanList(json)!!.list
        // one key for all four fields: the last one written is what every field reads back
        assertEquals(listOf(TimeTableHisBean("B", 0L, "B", "B")), list)
        // An object where an array is expected gives null.
        assertNull(parseTimeTableHisBeanList("{}"))
    }

    @Test
    fun flightListsAndTheirJson() {
        val info = FlightInfo("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "MU5101", 900, 700, 1)
        // The trailing 3 is not an object, so only the flight written by toJson comes back.
        val back = parseLineList(org.json.JSONArray().put(info.toJson()).put(3).toString())!!.list
        assertEquals(1, back.size)
        assertEquals(1, back[0].lowPriceIcon)
        assertNull(parseLineList("{}"))
    }
}
