/*
 * Checks that TrainTicketAdapter binds a RealTrainBean into a timetable row with its number, start
 * time, end station and duration, adds a nested list with one row per seat class, and passes the
 * train to the listener when the row is clicked.
 */
package app.flight.ticket

import android.app.Application
import android.widget.FrameLayout
import app.base.ItemClickListener
import app.train.RealTrainBean
import app.train.SeatBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainTicketAdapterTest {

    @Test
    fun timetableRowShowsTheTrainWithItsSeatsAndOpensIt() {
        val context = RuntimeEnvironment.getApplication()
        // The two SeatBeans are what the nested seat list is expected to count.
        val train = RealTrainBean("08:00", "12:30", "G101", "Beijing", "Shanghai", "04:30", "553",
            listOf(SeatBean("Second", 553.0, "12"), SeatBean("First", 933.0, "3")))
        val adapter = TrainTicketAdapter(context)
        val opened = mutableListOf<RealTrainBean>()
        adapter.listener = ItemClickListener { opened += it }
        adapter.updateItems(listOf(train), true)
        // The holder is built with a plain FrameLayout parent and bound by hand, with no
        // RecyclerView around it.
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }.binding

        assertEquals("G101", row.number.text.toString())
        assertEquals("08:00", row.startTime.text.toString())
        assertEquals("Shanghai", row.endStation.text.toString())
        assertEquals("04:30", row.diachronic.text.toString())
        assertEquals(2, row.tableList.adapter!!.itemCount)
        // A click on the row's root is expected to reach the listener with the bound train.
        row.root.performClick()
        assertEquals(listOf(train), opened)
    }
}
