/*
 * Shows a dialog whose confirm button stays dimmed and unclickable for three seconds while a label
 * counts down from 3 to 0. When the countdown ends, the button is enabled and the label text is
 * replaced. initViews wires the button and starts the countdown. The animator's update listener
 * rewrites the label on each frame, and its end listener restores the button.
 */
package app.checkin

import databinding.CountdownBinding
import app.base.BaseBindingDialogFragment
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import strings.StringDecoder as Strings

class CountdownDialog : BaseBindingDialogFragment<CountdownBinding>() {

    override fun getEventPrefix(): String {
        return Strings.get("", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CountdownBinding {
        return CountdownBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        binding.confirmButton.setOnClickListener {
            dismiss()
        }

        // This must come after setOnClickListener, because setting a click listener makes the view
        // clickable again. The button stays blocked until onAnimationEnd resets both properties.
        binding.confirmButton.alpha = 0.5f
        binding.confirmButton.isClickable = false

        startCountdown()
    }

    fun startCountdown() {
        // Going from 3 to 0 over 3000 ms shows 3, 2, 1, 0. With ValueAnimator's default
        // accelerate-decelerate interpolator, the steps are not evenly spaced in time.
        val countDown = ValueAnimator.ofInt(3, 0)
        countDown.duration = 3000L
        // Runs on every frame, so the same whole number is formatted into the label many times.
        countDown.addUpdateListener { animation ->
            val remaining = animation.animatedValue as Int
            binding.countdownText.text =
                String.format(Strings.get("", ""), remaining.toString())
        }
        countDown.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Android also calls onAnimationEnd after a cancel, so the button is enabled in that
            // case too.
            override fun onAnimationEnd(animation: Animator) {

                binding.confirmButton.alpha = 1f
                binding.confirmButton.isClickable = true

                binding.countdownText.text = Strings.get("", "")
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        countDown.start()
    }

    companion object {
        fun newInstance(): CountdownDialog {
            return CountdownDialog()
        }
    }
}
