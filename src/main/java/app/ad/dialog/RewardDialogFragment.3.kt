package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import app.ad.databinding.AdDialogBinding
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.showDialogForState
import diagnostics.Diagnostics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reward.Manager
import reward.PageDialogFragment
import strings.StringDecoder.deobfuscate
import PelteZo.EventTracker
import app.bridge.context.Countdown
import utils.Reporter
import utils.ViewUtils

class RewardDialogFragment : BaseBindingDialogFragment<AdDialogBinding>() {

    private var startTime: Long = 0L
    private val speedFactor = 1L
    private val adDialog: PageDialogFragment<*> by lazy { PageDialogFragment<Any>() }

    override fun getDialogTag(): String = deobfuscate("", "")

    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.9f

    override fun getGravity(): Int = Gravity.TOP

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdDialogBinding {
        return AdDialogBinding.inflate(inflater, container, false)
    }

    override fun playEntryAnimation() {
        setCancelableOnTouchOutside(false)
        isCancelable = false

        val fadeInAnimator =
            ObjectAnimator.ofFloat(binding.backgroundView, deobfuscate("", ""), 0f, 1f).apply {
                duration = 250 * speedFactor
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        startTime = System.currentTimeMillis()
                        binding.particleView.playAnimation()
                    }

                    override fun onAnimationEnd(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }

        val coinScaleAnimator = ObjectAnimator.ofFloat(binding.iconView, deobfuscate("", ""), 0.15f, 1f).apply {
            duration = 150 * speedFactor
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    ViewUtils.showView(binding.iconView)
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
        val coinRotateAnimator = ObjectAnimator.ofFloat(binding.iconView, deobfuscate("", ""), 0f, 360f).apply {
            interpolator = DecelerateInterpolator()
            duration = 300 * speedFactor
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    lifecycleScope.launch {
                        delayToPlayCoinsAnimationCoroutine()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        val bounceScaleUp = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 0.15f, 1.1f).apply {
            duration = 300 * speedFactor
        }
        val bounceScaleUp2 = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 0.15f, 1.1f).apply {
            duration = 300 * speedFactor
        }
        val bounceScaleSmall = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 1.1f, 0.95f).apply {
            duration = 230 * speedFactor
        }
        val bounceScaleSmall2 = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 1.1f, 0.95f).apply {
            duration = 230 * speedFactor
        }
        val bounceScaleDown = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 0.95f, 1.02f).apply {
            duration = 150 * speedFactor
        }
        val bounceScaleDown2 = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 0.95f, 1.02f).apply {
            duration = 150 * speedFactor
        }
        val glowAnimator = ObjectAnimator.ofFloat(binding.glowView, deobfuscate("", ""), 0.15f, 1f).apply {
            duration = 150 * speedFactor
        }
        val bounceScaleNormal = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 1.02f, 1f).apply {
            duration = 190 * speedFactor
        }
        val bounceScaleNormal2 = ObjectAnimator.ofFloat(binding.scaleView, deobfuscate("", ""), 1.02f, 1f).apply {
            duration = 190 * speedFactor
        }

        val slideOutTop =
            ObjectAnimator.ofFloat(binding.slideView, deobfuscate("", ""), 0f, -resources.getDimension(R.dimen.slide_offset)).apply {
                interpolator = DecelerateInterpolator()
                duration = 150 * speedFactor
            }
        val slideInTop =
            ObjectAnimator.ofFloat(binding.slideView, deobfuscate("", ""), 1f, 0f).apply {
                interpolator = DecelerateInterpolator()
                duration = 150 * speedFactor
            }

        val cardAnimator = ObjectAnimator.ofFloat(binding.ringView, deobfuscate("", ""), 0.15f, 1f).apply {
            duration = 230 * speedFactor
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    ViewUtils.showView(binding.ringView)
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        bounceScaleUp2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                bounceScaleSmall.start()
                bounceScaleSmall2.start()
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })

        bounceScaleSmall2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                bounceScaleDown.start()
                bounceScaleDown2.start()
            }

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

        })

        bounceScaleDown2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ViewUtils.showView(binding.glowView)
                glowAnimator.start()
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })

        bounceScaleDown2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                bounceScaleNormal.start()
                bounceScaleNormal2.start()
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })

        binding.coinAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.hideView(binding.coinAnimation)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        bounceScaleNormal2.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launch {
                    reflectionAnimationCoroutine(
                        slideOutTop,
                        slideInTop,
                        cardAnimator
                    )
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })


        fadeInAnimator.start()
        coinScaleAnimator.start()
        coinRotateAnimator.start()
        bounceScaleUp.start()
        bounceScaleUp2.start()
        binding.countView.text =
            (Manager.instance.configOrDefault.shown.toFloat() / Manager.instance.configOrDefault.total).toString()

        Countdown.instance.startCountdown(7, lifecycleScope, onTick = { left ->
            binding.autoClaimText.text = "$left\u79d2\u540e\u81ea\u52a8\u9886\u53d6"
        }) {
            if (binding.claimButton.isClickable) binding.claimButton.performClick()
        }

        Countdown.instance.startCountdown(60, lifecycleScope, onTick = { left ->
            binding.timerText.text =
                "09:" + if (left < 10) "0" + left else left.toString()
        }) {
            if (binding.claimButton.isClickable) binding.claimButton.performClick()
        }

        binding.claimButton.setOnClickListener {
            binding.claimButton.isClickable = false
            showAdDialog()
        }
    }

    private suspend fun delayToPlayCoinsAnimationCoroutine() {
        delay(200L)
        ViewUtils.showView(binding.coinAnimation)
        binding.coinAnimation.playAnimation()
    }

    private suspend fun reflectionAnimationCoroutine(
        slideOutTop: ObjectAnimator,
        slideInTop: ObjectAnimator,
        cardAnimator: ObjectAnimator
    ) {
        val elapsed = System.currentTimeMillis() - startTime
        val remain = (1000L * speedFactor) - elapsed
        if (remain > 0) {
            delay(remain)
        }
        // 切换上下文到IO，挂起直到完成
        val bitmap = withContext(Dispatchers.IO) {
            return@withContext BitmapHelper.getComposedBitmap(requireContext(), 44f, Color.WHITE)
        }
        binding.particleView.pauseAnimation()
        val slideAnimatorSet = AnimatorSet().apply { playTogether(slideOutTop, slideInTop) }
        slideAnimatorSet.start()
        slideInTop.addUpdateListener {
            if (it.animatedFraction >= 0.5f && isAdded && binding.getRoot() != null) {
                binding.transitionCard0.setImageBitmap(bitmap)
            }
        }
        val binding2 = binding
        binding2.hintView.visibility = View.GONE
        binding2.claimButton.visibility = View.GONE
        cardAnimator.start()
        binding2.transitionCard.visibility = View.VISIBLE
    }

    private suspend fun AdDisplayCoroutine(adEntity: FlyweightAd2) {
        // 切换上下文到IO，挂起直到完成
        withContext(Dispatchers.IO) {
            delay(1000L * speedFactor)
            if (!isVisible || isDetached) return@withContext
            adEntity.loadImage()
            if (!isVisible || isDetached) return@withContext
            adDialog.setRewardData(adEntity)
            adDialog.setOnActionListener(object : AdViewListener {
                override fun onClick() {
                    Diagnostics.reportClick("", "")
                }

                override fun onClose() {
                    exitAndDismiss()
                }
            })
            adDialog.show(childFragmentManager, deobfuscate("", ""))
            binding.root.postDelayed({
                if (adDialog.isVisible) adDialog.setCancelableOnTouchOutside(false)
            }, 3000)
        }
    }

    override fun exitAndDismiss() {
        lifecycleScope.launch {
            LaunchAdCoroutine()
        }
        activity?.let { activity ->
            showDialogForState(activity)
        }
        dismissAllowingStateLoss()
    }

    private suspend fun LaunchAdCoroutine() {
        AdLoader.instance().preload(2001)
    }

    private fun showAdDialog() {
        adDialog.show(requireActivity().supportFragmentManager, deobfuscate("", ""))
        ViewUtils.makeInvisible(binding.hintView)
        EventTracker.instance.reportAdOpen(deobfuscate("", ""))
        AdLoader.instance().load(2001, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                EventTracker.instance.reportAdFilled(deobfuscate("", ""))
                AdLoader.instance().report(1022)
                lifecycleScope.launch {
                    AdDisplayCoroutine(adFlyweight)
                }
            }

            override fun onAdError() {
                adDialog.dismissAllowingStateLoss()
                Diagnostics.reportFailure("", "", Reporter.instance)
                binding.claimButton.isClickable = true
            }

        }, scope = lifecycleScope)
    }
}
