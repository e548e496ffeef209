/*
 * Shows an undimmed dialog at the top centre of the screen with a title line and a content line,
 * both passed through the arguments by newInstance. Width is set here, and height is left to the
 * base class.
 */
package app.promo.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import strings.StringDecoder as Strings
import display.ScreenMetrics
import app.util.DisplayUtils
import app.promo.databinding.TwoLineDialogBinding

class TwoLineDialogFragment : BaseBindingDialogFragment<TwoLineDialogBinding>() {
    
	companion object {
		fun newInstance(hintTitle: String, hintContent: String) = TwoLineDialogFragment().apply {
			arguments = Bundle().apply {
				putString(Strings.decode("", ""), hintTitle)
				putString(Strings.decode("", ""), hintContent)
			}
		}
	}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TwoLineDialogBinding.inflate(inflater, container, false)

    override fun getEventPrefix(): String = Strings.decode("", "")

	override fun getGravity(): Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    override fun getDimAmount(): Float = 0f

	/**
	 * Uses the same width rule as the highlight dialog: the screen width minus what dpToPx returns
	 * for 70f.
	 */
	override fun getWidth(): Int = (ScreenMetrics.screenWidth(requireContext()) - DisplayUtils.dpToPx(70f, requireContext())).toInt()

    override fun initViews() {
		// Each line is set only if its argument is present, so a missing one keeps the layout's
		// text.
		arguments?.getString(Strings.decode("", ""))?.let { binding.titleText.setText(it) }
		arguments?.getString(Strings.decode("", ""))?.let { binding.contentText.setText(it) }
    }
}
