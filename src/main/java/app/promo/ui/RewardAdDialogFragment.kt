package app.promo.ui

import android.animation.Animator
import ad.cache.AdEventListener
import ads.ArgChecker
import ad.cache.FlyweightAd2
import PelteZo.EventTracker
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import events.CoinEvent
import ads.error.ApiError
import events.EventNameBuilder
import ads.loader.AdLoadListener
import logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdDialogFragment : Fragment() {
    private inner class OverlayAdCloseListener : AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {
            EventTracker.reportOverlayShow(EventNameBuilder.build(getEventPrefix(), "_overlap_ad_show"))
        }
        override fun onAdError(adError: ApiError) {}
        override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            ArgChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
            EventTracker.reportOverlayClose(EventNameBuilder.build(getEventPrefix(), "_overlap_ad_close"))
        }
    }

    private inner class OverlayAdLoadCallback(private val taskCompletedMessage: CoinEvent) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            lifecycleScope.launchWhenResumed {
                val ctx = activity
                if (ctx != null) {
                    adFlyweight.show(ctx, binding.overlayLayout, object : AdEventListener {
                        override fun onAdShow() {}
                        override fun onAdClick() {}
                        override fun onAdError(adError: ApiError) {}
                        override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            ArgChecker.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                            rewardCoins(taskCompletedMessage.coins)
                        }
                    })
                }
            }
        }
        override fun onAdError() {}
    }

    private inner class OverlayAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            lifecycleScope.launch {
                delay(100)
                observeFlow()
            }
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    protected open fun getEventPrefix(): String {
        return ""
    }

    protected fun scheduleRefresh() {
        lifecycleScope.launch {
            delay(100)
            observeFlow()
        }
    }

    // Polls the layout's window focus and reports each change.
    private fun observeWindowFocus() {
        lifecycleScope.launch {
            delay(333)
            while (true) {
                val hasWindowFocus = binding.overlayLayout.hasWindowFocus()
                Logger.d("currentWindowFocus\uff1a$hasWindowFocus, windowFocus:$windowFocus")
                if (windowFocus != hasWindowFocus) {
                    if (hasWindowFocus) {
                        onWindowFocusChanged(true)
                    } else {
                        onWindowFocusChanged(false)
                    }
                    windowFocus = hasWindowFocus
                }
                delay(333)
            }
        }
    }

    protected open fun onWindowFocusChanged(hasFocus: Boolean) {}
}
