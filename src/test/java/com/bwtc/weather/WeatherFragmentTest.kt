package com.bwtc.weather

import app.poi.endMainScreens
import app.poi.mainScreenWith
import databinding.ItemWeatherDailyBinding
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import repository.WeatherRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeatherFragmentTest {

    @After
    fun end() = endMainScreens()

    @Test
    fun theDailyAnswerIsListedDayByDay() {
        val page = WeatherFragment()
        mainScreenWith(page)
        // the weather server's address is hidden: the answer is handed to the view model as its fetch would
        page.viewModel.dailyWeather.value = WeatherRepository.parseDaily(
            """{"pages": [{"fxTime": "2026-12-18", "icon": "305", "temp": "21", "level": "3"}, {"fxTime": "2026-12-19", "icon": "100", "temp": "18", "level": "2"}]}"""
        )
        ShadowLooper.idleMainLooper()
        val list = page.binding.dailyList
        list.measure(0, 0); list.layout(0, 0, 1000, 400)
        assertEquals(2, list.childCount)
        val day = ItemWeatherDailyBinding.bind(list.getChildAt(1))
        assertEquals(listOf("2026-12-19", "18°", "2级"), listOf(day.fxTime.text, day.temp.text, day.level.text).map { it.toString() })
    }
}
