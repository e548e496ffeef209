package weather.ui

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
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

    @Test
    fun failedRequestIsLoggedAndLeavesNoWeather() {
        val app = RuntimeEnvironment.getApplication()
        val model = WeatherViewModel(app)
        // the weather URL is a hidden string, empty at run time: the request fails before it is sent
        model.loadDailyWeather(app, "101010100")
        val logged = { ShadowLog.getLogs().count { it.msg.contains("getWeather15D api error") } }
        repeat(100) {
            if (logged() == 0) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        assertNull(model.dailyWeather.value)
        assertEquals(1, logged())
    }
}
