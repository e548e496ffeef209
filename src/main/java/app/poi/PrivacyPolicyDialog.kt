/*
 * Shows a dialog that cannot be cancelled, with the privacy text, turns the service-terms and
 * privacy-policy phrases into colored clickable links, and pulses the agree button. initViews
 * builds the text, starts the animator and wires both buttons to onClick. onDestroyView cancels
 * that animator.
 */
package app.poi

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation.ColorClickableSpan
import NortaNia.ViewAnimations
import app.splash.ViewBindingFragment
import app.ui.binding2.PrivacyDialogBinding
import neo.android.ctscroge.tjb.R

/**
 * Dialog for privacy policy agreement.
 */
class PrivacyPolicyDialog : ViewBindingFragment<PrivacyDialogBinding>(),
    View.OnClickListener {
    /**
     * Kept so onDestroyView can cancel the animation. It is null before initViews runs and after
     * the view is destroyed.
     */
    private var agreeShrinkAnimator: android.animation.Animator? = null

    override fun initViews() {
        // Neither a touch outside nor back closes the dialog, so only the two buttons dismiss it.
        cancelableOnTouchOutside = false
        isCancelable = false

        // Set up clickable span for policy text
        val content = SpannableString(getString(R.string.privacy_dialog_content))
        val serviceTerms = getString(R.string.service_terms)

        // The span is set only when the phrase occurs, and only on its first occurrence. For
        // example, a phrase of length 5 found at index 10 covers 10 until 15.
        if (content.contains(serviceTerms)) {
            val color = resources.getColor(R.color.privacy_link_color)
            val serviceSpan = object : ColorClickableSpan(color) {
                override fun onClick(widget: View) {
                    showErrorDialog()
                }
            }

            content.setSpan(
                serviceSpan,
                content.indexOf(serviceTerms),
                content.indexOf(serviceTerms) + serviceTerms.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val privacyPolicy = getString(R.string.privacy_policy)

        // Same steps as for the terms, but this span opens the warning dialog.
        if (content.contains(privacyPolicy)) {
            val color = resources.getColor(R.color.privacy_link_color)
            val privacySpan = object : ColorClickableSpan(color) {
                override fun onClick(widget: View) {
                    showWarningDialog()
                }
            }

            content.setSpan(
                privacySpan,
                content.indexOf(privacyPolicy),
                content.indexOf(privacyPolicy) + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Without LinkMovementMethod, taps never reach the spans' onClick. A highlight color of 0
        // hides the press highlight.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionText.highlightColor = 0
        binding.descriptionText.text = content

        // Animate the agree button
        agreeShrinkAnimator = ViewAnimations.createShrinkAnimator(binding.agreeButton).apply { start() }

        binding.agreeButton.setOnClickListener(this)
        binding.disagreeButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        agreeShrinkAnimator?.cancel()
        agreeShrinkAnimator = null
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PrivacyDialogBinding {
        return PrivacyDialogBinding.inflate(inflater, container, false)
    }

    /**
     * The tapped view is compared with the binding's buttons. Disabling it blocks a second tap
     * before the dialog is dismissed.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.agreeButton -> {
                view?.isClickable = false
                showLoading()
                dismissAllowingStateLoss()
            }

            binding.disagreeButton -> {
                view?.isClickable = false
                showContent()
                dismissAllowingStateLoss()
            }

        }
    }

    override fun getHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float
        = 0.85f
}
