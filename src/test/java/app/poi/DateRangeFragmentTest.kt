/*
 * Checks DateRangeFragment's train search. A search with nothing chosen starts no screen. Each
 * station field opens TrainPickerActivity and shows the name it sends back, and the date field
 * opens a DatePickerDialog. Once all three are set, a search opens TravelDetailActivity with the
 * type, both stations and the date in yyyy-MM-dd form as extras.
 */
package app.poi

import android.app.DatePickerDialog
import android.content.Intent
import app.adactivity.TrainPickerActivity
import app.adactivity.TravelDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import strings.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateRangeFragmentTest {

    /**
     * The main screens a test builds are ended after it, so none carry over into the next test.
     */
    @After
    fun end() = endMainScreens()

    @Test
    fun stationsFromThePickerAndADateOpenTheTrainsBetweenThem() {
        val page = DateRangeFragment()
        val main = shadowOf(mainScreenWith(page))
        page.binding.searchButton.performClick()
        // With no stations and no date, the search button starts nothing.
        assertNull(main.nextStartedActivity)

        // each station comes back from the picker (result 1001, under the picker's hidden extra name)
        for ((field, station) in listOf(page.binding.fromStation to "北京", page.binding.toStation to "上海")) {
            field.performClick()
            // The field opens the picker for a result, and the test answers that request itself.
            val pick = main.nextStartedActivityForResult
            assertEquals(TrainPickerActivity::class.java.name, pick.intent.component!!.className)
            // The answer uses result code 1001 and carries the station name back in its extra.
            main.receiveResult(pick.intent, 1001, Intent().putExtra(StringDecoder.decode("", ""), station))
            assertEquals(station, field.text.toString())
        }

        // Tomorrow's date is picked, so the date extra can be compared with a known value.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        page.binding.dateView.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        // The positive button hands the date to the fragment's listener, and idling runs anything
        // that listener posted.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        page.binding.searchButton.performClick()
        val search = main.nextStartedActivity
        assertEquals(TravelDetailActivity::class.java.name, search.component!!.className)
        // The search asks for trains, so the type extra is "train".
        assertEquals("train", search.getStringExtra("travelType"))
        assertEquals(listOf("北京", "上海"), listOf(search.getStringExtra("origin"), search.getStringExtra("destination")))
        // The expected date is formatted the same way, as yyyy-MM-dd in the default locale, from
        // tomorrow's calendar.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tomorrow.time), search.getStringExtra("date"))
    }
}
