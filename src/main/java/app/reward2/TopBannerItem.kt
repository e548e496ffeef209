/*
 * Describes a popup layout of height 48, offset 10 on the y axis; each createView call inflates a
 * new top banner, sets its title text and returns its root layout.
 */
package app.reward2

import android.view.LayoutInflater
import android.view.View
import app.databinding.TopBannerBinding
import app.popup.PopupLayout
import strings.StringDecoder as StringHelper

class TopBannerItem : PopupLayout {
    override fun getHeight(): Int = 48

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10

    override fun getPosition(): Int = 4

    override fun createView(inflater: LayoutInflater): View {
        val binding = TopBannerBinding.inflate(inflater)
        binding.titleText.text = StringHelper.text("", "")
        return binding.rootLayout
    }

}
