/*
 * Drives the date-selection tab inside a fragment host screen under Robolectric. It checks the
 * tab's search button, the timetable screen that search opens, the saved history list and the date
 * picker's range. Before each test, store() points the app-wide key-value store at its own MMKV
 * instance and sets the app context, so both are ready before any screen reads them. dateTab()
 * builds the tab by starting the host from a plain launcher activity and replaying the intent that
 * was recorded, so the tab is created the way the app creates it.
 */
package app.poi

import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.os.Looper
import android.view.View
import app.adactivity.TrainDetailActivity
import app.bridge.context.AppContextHolder
import app.settings2.TicketHistoryViewModel
import app.train.TrainStationInfo
import com.app.mobile.ui.core.FragmentHostActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.KeyValueStore
import storage.MMKVStore
import storage.StoreHolder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateSelectFragmentTest {
    /**
     * A getter, so each use reads the application that Robolectric set up for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun store() {
        // MMKV must be initialized before mmkvWithID is called. The test application's files dir
        // keeps the data inside the test sandbox.
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("date-tab", MMKV.MULTI_PROCESS_MODE)))
        KeyValueStore.getDefault().remove("")
        AppContextHolder.setContext(app)
    }

    /**
     * Returns the host together with its only fragment. single() fails the test if the host holds
     * no fragment or more than one.
     */
    private fun dateTab(): Pair<FragmentHostActivity, DateSelectFragment> {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentHostActivity.start(launcher, DateSelectFragment::class.java, DateSelectFragment::class.java.name)
        // nextStartedActivity is the intent that FragmentHostActivity.start recorded on the
        // launcher, so the host is built with the extras that name the fragment class.
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Runs the posted main-thread work so the fragment transaction and its view setup finish
        // before the caller touches bindings.
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.supportFragmentManager.fragments.single() as DateSelectFragment
    }

    @Test
    fun searchOpensTheTimetableOfTheTypedTrain() {
        // With the keyword box still empty, the first click must start nothing and only show a
        // toast.
        val (host, tab) = dateTab()
        tab.binding.searchButton.performClick()
        assertNull(shadowOf(host).nextStartedActivity)
        assertNotNull(ShadowToast.getLatestToast())

        tab.binding.keywordInput.setText("G1")
        tab.binding.searchButton.performClick()
        // Only the second click, made after "G1" is typed, starts an activity.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(TrainDetailActivity::class.java.name, started.component!!.className)
        // The started intent is replayed to check that the typed number reaches the timetable's
        // header.
        val timetable = Robolectric.buildActivity(TrainDetailActivity::class.java, started).setup().get()
        assertEquals("G1", timetable.getBinding().trainNumber.text.toString())
    }

    @Test
    fun anEmptyTimetableForANewTrainLeavesTheHistoryAsItWas() {
        val started = android.content.Intent(app, TrainDetailActivity::class.java).putExtra("", "G7")
        val timetable = Robolectric.buildActivity(TrainDetailActivity::class.java, started).setup().get()
        // The view model comes from the timetable's own ViewModelProvider, so it is the same
        // instance the screen observes.
        val viewModel = androidx.lifecycle.ViewModelProvider(timetable)[TicketHistoryViewModel::class.java]
        viewModel.dateResults.value = emptyList()
        // Idling delivers the LiveData value to the screen's observer before the history is read.
        shadowOf(Looper.getMainLooper()).idle()
        // A null from loadHistory() shows that the empty answer saved no entry.
        assertNull(viewModel.loadHistory())
        // the screen still takes the next answer
        viewModel.dateResults.value = listOf(TrainStationInfo("Xian", "08:00", "08:00", "0", "Xian", "Beijing"))
        shadowOf(Looper.getMainLooper()).idle()
        // One item in the adapter shows that the observer still reacts after the empty list.
        assertEquals(1, timetable.getBinding().recyclerView.adapter!!.itemCount)
    }

    @Test
    fun historyIsListedAndTheDatePickerEndsTwoWeeksAhead() {
        // The history is saved through a separate view model instance before the tab is built, so
        // the tab must read it back from the shared store.
        TicketHistoryViewModel(app).saveHistory("G1")
        val (_, tab) = dateTab()
        // No search has been made, so the results container stays hidden while the history adapter
        // holds the one saved train.
        assertEquals(View.GONE, tab.binding.resultContainer.visibility)
        assertEquals(1, tab.adapter.itemCount)

        // the picker shows, then its buttons are coloured from a hidden colour
        assertThrows(RuntimeException::class.java) { tab.binding.startDateView.performClick() }
        // The dialog can still be fetched as the latest dialog after the exception, so its picker
        // limits can be checked.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // maxDate minus minDate is in milliseconds and is converted to whole days. Fourteen days
        // of milliseconds gives 14.
        val days = TimeUnit.MILLISECONDS.toDays(picker.datePicker.maxDate - picker.datePicker.minDate)
        assertEquals(14L, days)
    }
}
