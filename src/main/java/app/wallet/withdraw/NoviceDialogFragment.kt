/*
 * Shows a transparent full-screen dialog with a progress bar that fills by the wallet's reward
 * count out of five. It plays a one-shot pulse entrance, then two endless loops: a bobbing arrow
 * and a breathing close button. The pulse's end listener starts the loops only while the view
 * still exists. The loops are kept in a field so onDestroyView can cancel them, and both buttons
 * dismiss with state loss allowed.
 */
package app.wallet.withdraw

import app.base.BaseBindingDialogFragment
import app.databinding.DialogNoviceBinding
import app.reward2.WalletManager
import strings.StringDecoder
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator

class NoviceDialogFragment : BaseBindingDialogFragment<DialogNoviceBinding>() {
    /**
     * Holds the two infinite animators so they can be cancelled when the view is torn down; it
     * stays empty until initViews runs.
     */
    private var loopAnimators: List<ValueAnimator> = emptyList()

    override fun getDimAmount(): Float = 0.0f

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        // Moves the arrow between 10 pixels up and 10 pixels down, reversing direction each cycle
        // without end.
        val translateAnimator = ValueAnimator.ofFloat(-10f, 10f)
        translateAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.arrowView.translationY = value
        }
        translateAnimator.repeatMode = ValueAnimator.REVERSE
        translateAnimator.repeatCount = ValueAnimator.INFINITE
        translateAnimator.interpolator = AccelerateInterpolator()
        translateAnimator.duration = 700
        // No duration or interpolator is set here, so this loop runs on ValueAnimator's defaults.
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f)
        scaleAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.closeButton.scaleX = value
            binding.closeButton.scaleY = value
        }
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        // The pulse view grows from 30% to full size while fading in, and the overshoot briefly
        // pushes its scale past full size before settling.
        val pulseAnimator = ValueAnimator.ofFloat(0.3f, 1f)
        pulseAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.pulseView.scaleX = value
            binding.pulseView.scaleY = value
            binding.pulseView.alpha = value
        }
        pulseAnimator.interpolator = OvershootInterpolator()
        pulseAnimator.duration = 300
        // The looping animations start once the entrance animation has finished
        pulseAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The dialog can be dismissed during the 300 ms entrance, and this check keeps the
                // loops from starting on views of a dialog that is no longer shown.
                if (view == null) return
                scaleAnimator.start()
                translateAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        pulseAnimator.start()
        loopAnimators = listOf(scaleAnimator, translateAnimator)
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.backButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        val count = WalletManager.instance.getRewardCount()
        // Integer division: 3 rewards gives 300 / 5 = 60, and 2 gives 200 / 5 = 40.
        binding.progressBar.progress = (count * 100) / 5
        binding.totalText.text = "/5"
        binding.countText.text = "$count"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the two loops are cancelled, because the one-shot pulse has already finished or
        // ends on its own after 300 ms.
        loopAnimators.forEach { it.cancel() }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogNoviceBinding {
        return DialogNoviceBinding.inflate(inflater, container, false)
    }
}
