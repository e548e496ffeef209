/*
 * Checks how TrainStationAdapter binds station rows: the line above the first station and the line
 * below the last are hidden, the other lines show, and each row's name and arrival time come from
 * its TrainStationInfo. Holders are reused, so each bind has to set both lines; the second test
 * checks this by binding one holder to the first row and then the last.
 */
package app.flight.ticket

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import app.train.TrainStationInfo
import databinding.TrainItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainStationAdapterTest {

    @Test
    fun lineStopsAtTheFirstAndLastStation() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = TrainStationAdapter(context)
        // Two stations, so position 0 is the first row and position 1 the last; Tianjin's third
        // field, 08:35, is what its arrival view is expected to show.
        adapter.addItems(listOf(TrainStationInfo("Beijing", "08:00", "----", "00:00"), TrainStationInfo("Tianjin", "----", "08:35", "00:35")))
        val parent = FrameLayout(context)
        // Each row gets its own holder, built and bound by hand with no RecyclerView around it.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.binding as TrainItemBinding
        }
        assertEquals("Beijing", rows[0].stationNameView.text.toString())
        assertEquals(View.INVISIBLE, rows[0].topLineView.visibility)
        assertEquals(View.VISIBLE, rows[0].bottomLineView.visibility)
        // With two items, row 1 is the last, so its lower line is hidden.
        assertEquals(View.INVISIBLE, rows[1].bottomLineView.visibility)
        assertEquals("08:35", rows[1].arriveTimeView.text.toString())
    }

    @Test
    fun aRowRecycledFromOneEndShowsTheLineOnTheOtherEnd() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = TrainStationAdapter(context)
        adapter.addItems(listOf(TrainStationInfo("Beijing", "08:00", "----", "00:00"), TrainStationInfo("Tianjin", "----", "08:35", "00:35")))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        // Rebinding the same holder acts like recycling: position 0 left the top line invisible,
        // and position 1 has to show it again.
        adapter.onBindViewHolder(holder, 1)
        val row = holder.binding as TrainItemBinding
        assertEquals(View.VISIBLE, row.topLineView.visibility)
        // The bottom line, visible after position 0, has to be hidden again for the last row.
        assertEquals(View.INVISIBLE, row.bottomLineView.visibility)
    }
}
