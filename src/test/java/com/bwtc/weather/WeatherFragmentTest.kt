/*
 * Runs the weather page against a local mock HTTP server whose daily-forecast URL replaces the
 * repository's, so each test scripts one response. The first test checks the request's location
 * parameter and the three rows the list binds. The second checks that a 500 answer is logged once
 * and leaves the view model value null, the adapter empty and the screen open.
 */
package com.bwtc.weather

import ads.loader.waitUntil
import app.poi.endMainScreens
import app.poi.mainScreenWith
import databinding.ItemWeatherDailyBinding
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import repository.WeatherRepository
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeatherFragmentTest {

    private val server = MockWebServer()

    @Before
    fun pointTheWeatherSettingHere() {
        server.start()
        // Set before any page is created, so the fragment's first request goes to this server
        // instead of the usual endpoint.
        WeatherRepository.dailyUrl = server.url("/weather/daily").toString()
    }

    @After
    fun end() {
        // Pairs with mainScreenWith: the screens opened there are ended here, so the next test
        // starts without them.
        endMainScreens()
        server.shutdown()
    }

    @Test
    fun theDefaultLocationsDailyAnswerIsListedDayByDay() {
        server.enqueue(MockResponse().setBody("""{"pages": [{"fxTime": "2026-12-18", "icon": "305", "temp": "21", "level": "3"},
            {"fxTime": "2026-12-19", "icon": "100", "temp": "18", "level": "2"}, {"fxTime": "2026-12-20", "icon": "101", "temp": "15", "level": "4"}]}"""))
        val page = WeatherFragment()
        mainScreenWith(page)
        assertEquals("116.397455,39.909187", server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("location"))
        val list = page.binding.dailyList
        // RecyclerView only creates rows during layout, so each poll measures the list and lays it
        // out at 1000 by 600 before counting its children.
        waitUntil { list.measure(0, 0); list.layout(0, 0, 1000, 600); list.childCount == 3 }
        assertEquals(3, list.childCount)
        val day = ItemWeatherDailyBinding.bind(list.getChildAt(1))
        // Row 1 is the second day in the body: temp 18 is shown with a degree sign and level 2
        // with a 级 suffix.
        assertEquals(listOf("2026-12-19", "18°", "2级"), listOf(day.fxTime.text, day.temp.text, day.level.text).map { it.toString() })
    }

    @Test
    fun aRefusedRequestLeavesTheListEmptyAndThePageOpen() {
        server.enqueue(MockResponse().setResponseCode(500))
        val page = WeatherFragment()
        val screen = mainScreenWith(page)
        waitUntil { ShadowLog.getLogs().any { it.msg.contains("getWeather15D api error") } }
        assertEquals(1, ShadowLog.getLogs().count { it.msg.contains("getWeather15D api error :HTTP 500") })
        assertNull(page.viewModel.dailyWeather.value)
        assertEquals(0, page.dailyAdapter.itemCount)
        assertFalse(screen.isFinishing)
    }
}
