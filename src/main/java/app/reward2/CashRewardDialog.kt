/*
 * Shows a full-screen, non-cancelable reward dialog with a cash amount passed in through fragment
 * arguments. newInstance stores the amount in a Bundle, and initViews reads it back. initViews
 * then pops in the icon, and when that ends it starts three endlessly reversing loops on the
 * button, card and amount text. A coroutine reveals the close button after a delay, and confirming
 * opens the fragment from createTaskAd and dismisses this dialog. onDestroyView cancels the loops.
 */
package app.reward2

import ads.loader.AdLoader
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import com.app.mobile.ui.core.createTaskAd
import screen.setImmersive
import strings.StringDecoder
import views.showView
import WalletItemBindings.DialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CashRewardDialog : BaseBindingDialogFragment<DialogBinding>() {

    /**
     * Overwritten in initViews from the arguments, or with the decoded default when the key holds
     * no string.
     */
    var cashNum: String = StringDecoder.decode("", "")
    /**
     * Kept so onDestroyView can cancel the infinite loops; the entrance animator is not stored
     * because it ends by itself after 300 ms.
     */
    private var loopAnimators: List<ValueAnimator> = emptyList()

    /**
     * A dim amount of zero leaves the screen behind the dialog undimmed.
     */
    override fun getDimAmount(): Float = 0f

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBinding =
        DialogBinding.inflate(inflater, container, false)

    companion object {
        // A null cashNum is stored as null and later replaced by the default in initViews.
        fun newInstance(cashNum: String?): CashRewardDialog =
            CashRewardDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), cashNum)
                }
            }
    }

    override fun initViews() {
        AdLoader.MarketingManager
            .getInstance()
            .show(2000)
        cashNum = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // Together with the next call, this blocks outside taps and back presses, so only the two
        // buttons close the dialog.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        // Pulses the confirm button between 100% and 90% scale; REVERSE with INFINITE gives a 700
        // ms cycle (350 ms down, 350 ms back).
        val animatorFlash = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                val fraction = it.animatedValue as Float
                binding.confirmButton.scaleX = fraction
                binding.confirmButton.scaleY = fraction
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }
        val animatorScale = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val fraction = it.animatedValue as Float
                binding.cardView.scaleX = fraction
                binding.cardView.scaleY = fraction
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }
        // With one value, the animator runs from 0 to 50, moving the amount text diagonally by
        // equal X and Y offsets.
        val animatorWin = ValueAnimator.ofFloat(50f).apply {
            addUpdateListener {
                val fraction = it.animatedValue as Float
                binding.amountText.translationX = fraction
                binding.amountText.translationY = fraction
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }
        // The entrance grows the icon from 30% to full scale and opacity; the overshoot briefly
        // carries both past 1 before settling.
        ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.iconView.scaleX = value
                binding.iconView.scaleY = value
                binding.iconView.alpha = value
            }
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // If the view was destroyed before the entrance finished, this return keeps
                    // the loops from starting.
                    if (view == null) return
                    animatorFlash.start()
                    animatorScale.start()
                    animatorWin.start()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }.start()
        // Assigned after all three are built, so onDestroyView cancels each of them.
        loopAnimators = listOf(animatorFlash, animatorScale, animatorWin)
        // lifecycleScope cancels this wait if the fragment is destroyed first, so the close button
        // appears only after 2000 ms.
        lifecycleScope.launch {
            delay(2000)
            binding.closeButton.showView()
        }

        binding.cashText.text = cashNum
        binding.confirmButton.setOnClickListener {
            val adFragment = createTaskAd(StringDecoder.decode("", ""))
            // Uses the activity's fragment manager because this dialog is dismissed right after
            // the show call.
            adFragment.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            this.dismissAllowingStateLoss()
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so immersive mode returns after the app comes back to the
        // foreground.
        requireActivity().setImmersive(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this cancel, the INFINITE loops would keep running after the view is gone.
        loopAnimators.forEach { it.cancel() }
    }
}
