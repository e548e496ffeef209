/*
 * Lets the user pick a map app for reaching one destination. newInstance puts the address and
 * coordinates in the fragment arguments, and initViews reads them back. Each map button passes
 * them to a new MapNavigator and then closes the sheet, while cancel only closes it.
 */
package app.ui.navsheet

import app.databinding.MapAppSheetBinding
import strings.StringDecoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment

class NavigationAppSheet : BaseBindingDialogFragment<MapAppSheetBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MapAppSheetBinding.inflate(inflater, container, false)

    override fun initViews() {
        // If arguments is null, all three values are null. A missing double key gives 0.0 from
        // Bundle rather than null.
        val address = arguments?.getString(StringDecoder.decode("", ""))
        val latitude = arguments?.getDouble(StringDecoder.decode("", ""))
        val longitude = arguments?.getDouble(StringDecoder.decode("", ""))

        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.baiduButton.setOnClickListener {
            MapNavigator().navigateWithBaidu(requireActivity(), latitude, longitude, address)
            dismissAllowingStateLoss()
        }

        binding.amapButton.setOnClickListener {
            MapNavigator().navigateWithAmap(requireActivity(), latitude, longitude, address)
            dismissAllowingStateLoss()
        }

        binding.qqButton.setOnClickListener {
            MapNavigator().navigateWithQq(requireActivity(), latitude, longitude, address)
            dismissAllowingStateLoss()
        }
    }

    override fun getHeight() = -1

    // Builds a new sheet that carries the destination in its arguments.
    fun newInstance(address: String?, latitude: Double, longitude: Double): NavigationAppSheet {
        return NavigationAppSheet().apply {
            // Values kept in arguments survive the fragment being recreated, unlike plain fields.
            arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), address)
                putDouble(StringDecoder.decode("", ""), latitude)
                putDouble(StringDecoder.decode("", ""), longitude)
            }
        }
    }
}
