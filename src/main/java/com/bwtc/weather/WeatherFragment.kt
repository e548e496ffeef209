package com.bwtc.weather

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseBindingFragment
import app.ui.binding2.FragmentWeatherBinding
import strings.StringDecoder
import weather.ui.WeatherViewModel

/** The main screen's weather tab: asks [WeatherViewModel] for the daily weather of the location. */
class WeatherFragment : BaseBindingFragment<FragmentWeatherBinding>() {

    val viewModel by viewModels<WeatherViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWeatherBinding =
        FragmentWeatherBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {
        viewModel.loadDailyWeather(requireContext(), StringDecoder.decode("", ""))
    }
}
