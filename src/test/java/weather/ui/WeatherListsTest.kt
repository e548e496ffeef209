/*
 * Builds each weather list adapter, creates a row with a FrameLayout as its parent, binds position
 * 0, and reads the row's binding to check texts, icons and subtitle visibility.
 */
package weather.ui

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.app.mobile.ui.core.R
import models.WeatherModels
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import records.Chapter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherListsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dailyAdapterBindsEachHourWithItsIconAndTime() {
        val adapter = DailyWeatherAdapter(context)
        // One hourly line with icon code 305, temperature 21, level 3 and an ISO time with an
        // offset.
        adapter.updateItems(listOf(Chapter.Line().apply { icon = "305"; temp = "21"; level = "3"; fxTime = "2021-02-16T15:00+08:00" }), true)
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }.binding

        // The row adds ° to the temperature and 级 to the level, keeps only HH:mm from fxTime, and
        // shows weather_rain for icon code 305.
        assertEquals("21°", row.temp.text.toString())
        assertEquals("3级", row.level.text.toString())
        assertEquals("15:00", row.fxTime.text.toString())
        assertEquals(R.drawable.weather_rain, shadowOf(row.icon.drawable).createdFromResId)
        // With no subtitle set, the subtitle view is INVISIBLE and keeps its space; once it is
        // set, a newly bound row shows it.
        assertEquals(View.INVISIBLE, row.subtitle.visibility)

        adapter.subtitle = "Today"
        val titled = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }.binding
        assertEquals("Today", titled.subtitle.text.toString())
        assertEquals(View.VISIBLE, titled.subtitle.visibility)
    }

    @Test
    fun indexAndAirQualityRowsShowTheirTexts() {
        val desc = WeatherDescAdapter(context)
        desc.updateItems(listOf(WeatherModels.Item("UV", "strong", "5")), true)
        val descRow = desc.onCreateViewHolder(FrameLayout(context), 0).also { desc.onBindViewHolder(it, 0) }.binding
        // The description row joins the name and the level text with a newline, and its icon is
        // weather_index_uv for this item.
        assertEquals("UV\nstrong", descRow.desc.text.toString())
        assertEquals(R.drawable.weather_index_uv, shadowOf(descRow.icon.drawable).createdFromResId)

        val air = AirQualityAdapter(context)
        // The air quality row shows the item's name and category texts as given.
        air.updateItems(listOf(AirQualityItem(R.drawable.weather_index, "PM2.5", "good")), true)
        val airRow = air.onCreateViewHolder(FrameLayout(context), 0).also { air.onBindViewHolder(it, 0) }.binding
        assertEquals("PM2.5", airRow.tvName.text.toString())
        assertEquals("good", airRow.tvCategory.text.toString())
    }
}
