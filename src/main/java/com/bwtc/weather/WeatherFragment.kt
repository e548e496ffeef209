/*
 * Shows the default location's daily forecast. setupViews binds the adapter and collects the view
 * model's daily weather for the view's lifetime. It then asks the view model to load that
 * forecast.
 */
package com.bwtc.weather

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.poi.defaultLocation
import app.ui.binding2.FragmentWeatherBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import records.Chapter
import strings.StringDecoder
import weather.ui.DailyWeatherAdapter
import weather.ui.WeatherViewModel

/** The main screen's weather tab: asks [WeatherViewModel] for the daily weather of the default location and lists its days. */
class WeatherFragment : BaseBindingFragment<FragmentWeatherBinding>() {

    val viewModel by viewModels<WeatherViewModel>()
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    val dailyAdapter by lazy { DailyWeatherAdapter(requireContext()) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWeatherBinding =
        FragmentWeatherBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {
        binding.dailyList.adapter = dailyAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Null values are skipped until a forecast arrives, and null pages give an empty list.
            // Each day is copied into a Chapter.Line with its icon, temp, level and fxTime.
            viewModel.dailyWeather.filterNotNull().collect { daily ->
                dailyAdapter.updateItems(daily.pages.orEmpty().map { day ->
                    Chapter.Line().apply { icon = day.icon; temp = day.temp; level = day.level; fxTime = day.fxTime }
                }, true)
            }
        }
        // The location goes longitude first; for example, longitude 116.4 and latitude 39.9 give
        // "116.4,39.9".
        viewModel.loadDailyWeather(requireContext(), defaultLocation().let { "${it.longitude},${it.latitude}" })
    }
}
