/*
 * Shows an undimmed dialog pinned to the top centre of the screen, with one substring of its
 * content set in bold. newInstance stores the content and the key substring in the arguments. The
 * size and gravity overrides shape the window, and initViews reads both strings back to build the
 * styled text.
 */
package app.promo.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import strings.StringDecoder as Strings
import display.ScreenMetrics
import app.util.DisplayUtils
import app.promo.databinding.HighlightDialogBinding
import com.app.mobile.ui.core.R

class HighlightTextDialogFragment : BaseBindingDialogFragment<HighlightDialogBinding>() {
    
	companion object {
		fun newInstance(hintContent: String, hintKey: String) = HighlightTextDialogFragment().apply {
			arguments = Bundle().apply {
				putString(Strings.decode("", ""), hintContent)
				putString(Strings.decode("", ""), hintKey)
			}
		}
	}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HighlightDialogBinding.inflate(inflater, container, false)

    override fun getEventPrefix(): String = Strings.decode("", "")

	override fun getGravity(): Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    override fun getDimAmount(): Float = 0f

	/**
	 * Width is the screen width minus whatever dpToPx returns for 70f; for example, a 1080 px
	 * screen with a 210 px result gives 870.
	 */
	override fun getWidth(): Int = (ScreenMetrics.screenWidth(requireContext()) - DisplayUtils.dpToPx(70f, requireContext())).toInt()

	/**
	 * Height comes from a dimension resource, truncated to whole pixels.
	 */
	override fun getHeight(): Int = resources.getDimension(R.dimen.highlight_dialog_height).toInt()

    override fun initViews() {
		arguments?.apply {
			val hintKey = getString(Strings.decode("", ""))
			getString(Strings.decode("", ""))?.let {
				val spannable: Spannable = SpannableString(it)
				val thb = StyleSpan(Typeface.BOLD)
				// Bold the key inside the content when the content holds it
				if (hintKey != null && it.contains(hintKey)) {
					// indexOf finds the earliest match, so only the first occurrence is bolded;
					// for example, content "a key b key" with key "key" bolds indices 2 to 5.
					spannable.setSpan(thb, it.indexOf(hintKey), it.indexOf(hintKey) + hintKey.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				}
				// If the content argument is missing, the text view keeps its layout text.
				binding.contentText.setText(spannable)
			}
		}
    }
}
