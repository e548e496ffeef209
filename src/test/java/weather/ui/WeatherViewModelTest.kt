/*
 * Checks that WeatherRepository.parseDaily reads a JSON answer into pages in order. A page with no
 * price gets the empty text, and an answer with no meta leaves it null.
 */
package weather.ui

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.WeatherRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherViewModelTest {

    @Test
    fun dailyAnswerIsReadIntoPages() {
        val volume = WeatherRepository.parseDaily("""{"pages": [{"title": "Sunny", "price": "3"}, {"title": "Rain"}]}""")!!
        assertEquals(listOf("Sunny", "Rain"), volume.pages.map { it.title })
        assertEquals("", volume.pages[1].price)
        assertNull(volume.meta)
    }
}
