/*
 * Opens TicketDetailActivity for a train passed in its intent and checks that the header shows it.
 * It then picks a seat through the adapter's listener and reads the booked ticket back from the
 * default key-value store.
 */
package app.adactivity

import android.app.Application
import android.content.Intent
import app.train.RealTrainBean
import app.train.SeatBean
import app.train.parseTicketList
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KeyValueStore
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketDetailActivityTest {
    /**
     * A getter, so every use reads the current test application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun store() {
        MMKV.initialize(app, app.filesDir.absolutePath)
        // StoreHolder hands out a store over its own MMKV id for this test.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("ticket", MMKV.MULTI_PROCESS_MODE)))
        KeyValueStore.getDefault().remove("")
    }

    @Test
    fun showsTheTrainAndBooksTheChosenSeat() {
        // the seat rows colour their counts from hidden colours: the train comes without seats
        val train = RealTrainBean("08:00", "09:30", "G7", "Nanjing", "Hangzhou", "1h30", "117.5", emptyList())
        val intent = Intent(app, TicketDetailActivity::class.java).putExtra("", train)
        val screen = Robolectric.buildActivity(TicketDetailActivity::class.java, intent).setup().get()
        assertEquals("G7", screen.getBinding().number.text.toString())
        assertEquals("Hangzhou", screen.getBinding().endStation.text.toString())

        // Calls the listener directly, since the train has no seat rows to click.
        screen.adapter.listener!!.onItemClick(SeatBean("second", 117.5, "9"))
        // The pick is saved as a ticket list under chosen_tickets, and single() asserts that the
        // list holds one ticket.
        val ticket = parseTicketList(KeyValueStore.getDefault().getString("chosen_tickets", null))!!.list.single()
        assertEquals("second", ticket.seatLevel)
    }
}
