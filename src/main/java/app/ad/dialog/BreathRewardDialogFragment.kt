/*
 * Plays the reward dialog's opening and loads its ad. The text views appear first, the card layout
 * pops in, the bottom image fades in and the overlay plays. When the pop ends, the card and its
 * image pulse in a loop until the layout leaves the window. Meanwhile the slot 2001 reward video
 * loads into the card layout and shows in the activity in front, and its impression ids go to
 * trackAdEvent.
 */
package app.ad.dialog

import ad.cache.ArgChecker.checkArgs as trackAdEvent
import ad.cache.FlyweightAd2
import ads.error.AdError
import app.base.ActivityTracker.Companion as AppContext
import databinding.DialogAdRewardBinding
import app.bridge.context.hide
import app.bridge.context.show
import logging.Logger as AppLog
import app.task.SharedTaskManager
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.createDefaultAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BreathRewardDialogFragment : BaseBindingDialogFragment<DialogAdRewardBinding>(), AdDialogProps {

    override var closeDismissStatus: Boolean = false

    private val screenProvider by lazy { createDefaultAd() }

    /**
     * Timeline from this call: at 100 ms the text views switch, at 150 ms both opening animators
     * start, and at 200 ms the bottom fade and, from the second coroutine, the overlay start. Both
     * coroutines live in lifecycleScope, so they stop if the fragment is destroyed before their
     * delays end.
     */
    override fun setupViews() {
        val openPullAnim = createOpenPullAnimator(binding.layout)
        val openAlphaAnim = createOpenAlphaAnimator(binding.layout)
        val bottomAlphaAnim = createOpenBottomView(binding.openBottom)
        lifecycleScope.launch {
            delay(100L)

            with(binding) {
                closeView.hide()
                titleView.show()
                countdownView.show()
                rewardView.show()
                hintView.show()
            }
            delay(50L)

            openPullAnim.start()
            openAlphaAnim.start()

            delay(50L)

            bottomAlphaAnim.start()
        }
        lifecycleScope.launch {
            delay(200L)
            binding.overlay.playAnimation()
        }
        // Runs before either coroutine gets past its first delay, so openAlphaAnim's end listener
        // is in place before that animator starts at 150 ms.
        setupContinuousBreathing(binding.layout, binding.layoutImg, openAlphaAnim)
        launchAd()
    }

    /**
     * Card pop: it scales from 0.84 to 0.88 wide and 0.86 tall. The single alpha value fades the
     * layout from its current alpha to opaque.
     */
    private fun createOpenPullAnimator(view: FrameLayout): ObjectAnimator {
        val scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 0.84f, 0.86f)
        val scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 0.84f, 0.88f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1f)
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleUpX, scaleUpY, alpha)
    }

    /**
     * Starts together with the pull animator on the same layout and eases it to 0.87 by 0.85. Its
     * end starts the breathing loop.
     */
    private fun createOpenAlphaAnimator(view: FrameLayout): ObjectAnimator {
        val scaleDownY = PropertyValuesHolder.ofFloat("scaleY", 0.86f, 0.85f)
        val scaleDownX = PropertyValuesHolder.ofFloat("scaleX", 0.88f, 0.87f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1f)
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleDownX, scaleDownY, alpha)
    }

    private fun createOpenBottomView(view: ImageView): ObjectAnimator {
        val alphaBottom = PropertyValuesHolder.ofFloat("alpha", 1f)
        return ObjectAnimator.ofPropertyValuesHolder(view, alphaBottom)
    }

    // Each animation starts the next pair when it ends, so scale up and scale down keep alternating.
    private fun setupContinuousBreathing(layout: FrameLayout, layoutImg: ImageView, openAlphaAnim: ObjectAnimator) {
        // The layout and its image get twin animators that are started in pairs. Only the layout's
        // animators carry listeners, so the image follows the layout's timing. Up runs 0.85 to
        // 0.88 and down runs 0.87 to 0.85.
        val scaleUp = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat("scaleX", 0.85f, 0.88f),
            PropertyValuesHolder.ofFloat("scaleY", 0.85f, 0.88f)
        )
        val imgScaleUp = ObjectAnimator.ofPropertyValuesHolder(
            layoutImg,
            PropertyValuesHolder.ofFloat("scaleX", 0.85f, 0.88f),
            PropertyValuesHolder.ofFloat("scaleY", 0.85f, 0.88f)
        )
        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat("scaleY", 0.87f, 0.85f),
            PropertyValuesHolder.ofFloat("scaleX", 0.87f, 0.85f)
        )
        val imgScaleDown = ObjectAnimator.ofPropertyValuesHolder(
            layoutImg,
            PropertyValuesHolder.ofFloat("scaleY", 0.87f, 0.85f),
            PropertyValuesHolder.ofFloat("scaleX", 0.87f, 0.85f)
        )
        openAlphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                scaleUp.start()
                imgScaleUp.start()
            }

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
        scaleUp.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // This is the loop's only exit: once the view is detached the chain stops. The
                // empty cancel hooks don't end it, because an Android animator's cancel() also
                // calls onAnimationEnd.
                if (!layout.isAttachedToWindow) return
                scaleDown.start()
                imgScaleDown.start()
            }

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
        scaleDown.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                if (!layout.isAttachedToWindow) return
                scaleUp.start()
                imgScaleUp.start()
            }

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
    }

    private fun launchAd() {
        lifecycleScope.launch {
            // The shared task manager gets success in its own coroutine, before the ad loads or
            // shows, so the ad's outcome never changes this report.
            SharedTaskManager.shared.reportResult(true)
        }
        loadRewardAdNew(binding.layout, object : AdListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                AppLog.d(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                val activity = AppContext.get().currentActivity
                // With no activity in front, the loaded ad is dropped unshown and nothing is
                // logged.
                if (activity != null) {
                    adFlyweight.showAd(activity, binding.layout, object : AdShowListener {
                        override fun onAdShow() {}

                        override fun onAdClose() {
                            AppLog.i(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                        }

                        override fun onShowFail(adError: AdError) {}

                        override fun onAdImpression(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // Only the uuid, ad id and request id are forwarded; slot, platform,
                            // price and activity time are not passed on.
                            trackAdEvent("", "", uuid, "", "", adId, "", "", requestId)
                            AppLog.w(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                        }
                    })
                }
            }

            // A failed load is ignored, and the dialog keeps animating without an ad.
            override fun onLoadFail() {}
        })
    }
}
