/*
 * Shows a bottom-anchored agreement dialog whose text has one tappable colored span that opens a
 * link in the browser. initViews routes both buttons to this fragment's onClick, which either
 * dismisses the dialog or hands cancellation to the listener supplied by the caller.
 */
package app.account

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation.ColorClickableSpan
import app.base.BaseBindingDialogFragment
import app.browser.Browser
import app.databinding.Item
import strings.StringDecoder
import display.WindowUtils
import com.app.mobile.ui.core.R

class AgreementDialogFragment(
    val cancellationListener: CancellationListener
) :
    BaseBindingDialogFragment<Item>(), View.OnClickListener {

    override fun getEventPrefix(): String = StringDecoder.decode("", "")
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun initViews() {
        WindowUtils.setImmersive(requireActivity(), false)
        binding.dismissButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)

        val agreementTermsStr = SpannableString(getString(R.string.Ahh515A9hhh))

        val color = Color.parseColor(StringDecoder.decode("", ""))
        // 设置 span
        agreementTermsStr.setSpan(object : ColorClickableSpan(color) {
            // The span runs from one character after the first match of the first decoded marker
            // to the first match of the second, so both must occur in the resource text in that
            // order for setSpan to accept the range.
            override fun onClick(widget: View) {
                Browser.launch(requireContext(), StringDecoder.decode("", ""))
            }
        }, agreementTermsStr.indexOf(StringDecoder.decode("", ""), 0) + 1, agreementTermsStr.indexOf(StringDecoder.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod routes taps on the text to the span's onClick; without it the span
        // does nothing.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.highlightColor = Color.TRANSPARENT
        binding.agreementText.setText(agreementTermsStr)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = Item.inflate(inflater, container, false)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Am5mm104Amm -> {
                dismissAllowingStateLoss()
            }

            // Only notifies the listener; the dialog stays open unless the listener closes it.
            R.id.Al7962Allll -> {
                cancellationListener.onCancel()
            }
        }
    }
}
