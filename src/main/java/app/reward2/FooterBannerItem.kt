/*
 * Describes a popup layout of height 32 with zero offsets; each createView call inflates a new
 * footer banner binding and returns its root layout.
 */
package app.reward2

import android.view.LayoutInflater
import android.view.View
import app.databinding.FooterBannerBinding
import app.popup.PopupLayout

class FooterBannerItem : PopupLayout {
    override fun getHeight(): Int = 32

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 0

    override fun getPosition(): Int = 5

    override fun createView(inflater: LayoutInflater): View {
        val binding = FooterBannerBinding.inflate(inflater)
        return binding.rootLayout
    }

}
