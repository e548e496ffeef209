package app.reward2

import PelteZo.EventTracker
import databinding.DialogIntroBinding
import NortaNia.ViewAnimations
import strings.StringDecoder
import ads.loader.MarketingManager
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment

/**
 * Shows a non-dismissable dialog that plays an entry animation on the layer view and then shrinks
 * the icon view, closing only through its two buttons.
 */
class IntroDialog(
) :
    BaseBindingDialogFragment<DialogIntroBinding>() {
    override fun getEventPrefix(): String = StringDecoder.decode("", "")
    /**
     * Kept so that onDestroyView can cancel the shrink animation, which may still be running or
     * about to start once the entry animation ends.
     */
    private var introShrinkAnimator: Animator? = null


    override fun getDimAmount(): Float = 0f

    override fun getWidth(): Int
        = -1

    override fun getHeight(): Int
        = -1

    override fun initViews() {
        // Touches outside the dialog and cancel requests both leave it open.
        this.isCancelableOnTouchOutside = false
        this.isCancelable = false

        startIntroAnimation()

        binding.logButton.setOnClickListener {
            EventTracker.reportClick(StringDecoder.decode("", ""))
            // Unlike the close button, this button reports a click before dismissing.
            dismissAllowingStateLoss()
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    /**
     * The shrink animator is built first because the entry animator's listener needs it.
     */
    fun startIntroAnimation() {
        // 执行缩小动画
        val shrinkAnimator = ViewAnimations.createShrinkAnimator(binding.iconView)

        // 执行入场动画
        val enterAnimator = ViewAnimations.createDialogEnterAnimator(binding.layer)
        enterAnimator.addListener(ChainedAnimatorListener(shrinkAnimator))
        enterAnimator.start()
        introShrinkAnimator = shrinkAnimator
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the shrink animation from running on views that no longer exist.
        introShrinkAnimator?.cancel()
        introShrinkAnimator = null
    }

    class ChainedAnimatorListener(private val animator: Animator) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        /**
         * Android calls onAnimationEnd after onAnimationCancel too, so a cancelled entry animation
         * still starts the shrink and sends event 1020.
         */
        override fun onAnimationEnd(animation: Animator) {
            //开始动画，入场动画结束，缩小动画开始
            animator.start()
            //通知开始动画结束
            MarketingManager.instance.trackEvent(1020)
        }

        override fun onAnimationCancel(animation: Animator) {
            //DO NOTHING
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogIntroBinding {
        return DialogIntroBinding.inflate(inflater, container, false)
    }


}

/** The intro dialog under the name the reward-ad prompt shows it by. */
typealias DialogIntro = IntroDialog
