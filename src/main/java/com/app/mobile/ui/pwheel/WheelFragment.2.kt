package com.app.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import adloader.AdLoadCallback
import ads.error.ApiError
import ad.cache.AdEventListener
import adsdk.AdFlyweight
import adsdk.checkArgs
import app.base.ActivityCallback
import viewutil.hideView
import viewutil.showView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WheelFragment : Fragment() {

    private class AdLoadListener(private val fragment: WheelFragment) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdFlyweight) {
            showView(fragment.binding.adContainer)
            adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, object : AdEventListener {
                override fun onAdSuccess(
                    uuid: String,
                    slotId: Int,
                    platformId: Int,
                    adId: String,
                    price: Long,
                    adActivityTime: Long,
                    requestId: String
                ) {
                    checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                    hideView(fragment.binding.adContainer)
                }
                override fun onAdShow() {}
                override fun onAdClick() {}
                override fun onAdError(error: ApiError) {
                    hideView(fragment.binding.adContainer)
                }
            })
        }
        override fun onAdLoadFailed() {}
    }

    private class AnimationEndListener(
        private val fragment: WheelFragment,
        private val animator: ValueAnimator,
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // Replays the animation after a pause while spinning is still possible.
            fragment.lifecycleScope.launch {
                delay(2600)
                if (fragment.isCanSpin) {
                    animator.start()
                }
            }
        }
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    private class OnAdLoadedListener(
        private val fragment: WheelFragment,
        private val loaded: Ref.BooleanRef,
    ) : ActivityCallback {
        override fun onActivityReady(activity: FragmentActivity) {
            fragment.scaleAnimator.start()
            fragment.canSpin = true

            if (loaded.element) {
                // Spins automatically when the checkbox is ticked.
                fragment.lifecycleScope.launch {
                    delay(700)
                    if (fragment.binding.checkBox.isChecked) {
                        fragment.binding.spinButton.performClick()
                    }
                }
            }
        }
    }
}
