package app.ad.dialog

import databinding.RewardDialogBinding
import sound.SoundPlayer
import ad.cache.FlyweightAd
import ad.cache.FlyweightAd2
import ads.loader.AdLoader
import androidx.lifecycle.lifecycleScope
import app.ads.EmulatorCheck
import app.base.BaseBindingDialogFragment
import base.ConfigManager
import ui.AppHolder
import app.promo.ui.AdEligibility
import settings.AdConfig
import task.TaskRegistry
import app.ad.dialog.Tracker
import strings.StringDecoder
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.getEventPrefix
import com.app.mobile.ui.core.showDialogForState
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class RewardDialog2 : BaseRewardDialog<RewardDialogBinding>() {

    private val adDialog: BaseBindingDialogFragment<*> by lazy { AdProvider() }

    override fun getGravity() = Gravity.TOP
    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount() = 0.9f
    override fun getEventPrefix(): String = "${getEventPrefix()}_reward_dialog"

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        val amount = ConfigManager.config.rawValue

        if (amount % 100 == 0) {
            binding.counterText.setText(
                "${FirstTaskStore.zerosOfLength("${amount / 100}".length)}", false)
        } else {
            val amounts = "${amount / 100f}"
                .split(StringDecoder.decode("", ""))
            binding.counterText.setText("${
                FirstTaskStore.zerosOfLength(amounts[0].length)}.${
                FirstTaskStore.zerosOfLength(amounts[1].length)}", false)
        }

        if (amount == 12800) {
            SoundPlayer.play(R.raw.reward_special)
        } else {
            SoundPlayer.play(R.raw.reward_default)
        }

        lifecycleScope.launch {
            delay(500L)
            AppHolder.showView(binding.rewardView)

            val fadeAnimator = ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150L
                addUpdateListener { animation ->
                    binding.rewardView.alpha = animation.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        val scaleAnimator = android.animation.ObjectAnimator
                            .ofPropertyValuesHolder(
                                binding.rewardView,
                                android.animation.PropertyValuesHolder.ofFloat(
                                    "scaleX", 0.2f, 1.1f, 0.9f, 1f
                                ),
                                android.animation.PropertyValuesHolder.ofFloat(
                                    "scaleY", 0.2f, 1.1f, 0.9f, 1f
                                )
                            ).apply {
                                duration = AnimationConstants.FADE_DURATION_LONG
                                interpolator = AccelerateDecelerateInterpolator()
                            }

                        scaleAnimator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)

                                if (amount >= FirstTaskStore.openRecordRewards) {
                                    SoundPlayer.play(R.raw.reward_record)
                                    val pulseAnimator = createPulseAnimator(
                                        binding.pulseButton,
                                        binding.pulseText
                                    )
                                    pulseAnimator.start()

                                    lifecycleScope.launch {
                                        delay(DelayConstants.DEFAULT_DELAY)
                                        AppHolder.showView(binding.cancelButton)
                                    }
                                } else {
                                    lifecycleScope.launch {
                                        delay(DelayConstants.DEFAULT_DELAY)
                                        binding.clickableArea.isClickable = true
                                    }

                                    val pulseAnimator = createPulseAnimator(
                                        binding.pulseButton
                                    )
                                    pulseAnimator.start()
                                }
                            }
                        })

                        scaleAnimator.start()
                    }
                })
            }
            fadeAnimator.start()
        }

        binding.cancelButton.setOnClickListener { view ->
            view.isClickable = false

            createPulseAnimator(binding.pulseButton).cancel()

            AppHolder.hideView(binding.closeHint)

            showAdDialog()
        }
        setCancelableOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onCloseClicked() {
        val reportRecord = FirstTaskStore.adReport
        val reason = if ((reportRecord?.amount ?: 0) > 3000000) StringDecoder.decode("", "")
        else StringDecoder.decode("", "")

        TaskRegistry.serverTask.startTask(reason, FirstTaskStore.adSlotConfig)

        lifecycleScope.launch {
            ResetStateCoroutine()
        }

        activity?.showDialogForState()

        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    fun showAdDialog() {
        adDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))

        lifecycleScope.launch {
            delay(300L)
            AppHolder.makeInvisible(binding.rootLayout)
        }

        when {
            getEventPrefix() == StringDecoder.decode("", "") -> {
                Tracker.reportEvent(StringDecoder.decode("", ""))

                lifecycleScope.launch {
                    val resultDeferred = async {
                        awaitSecondaryRewardResult()
                    }

                    val secondDeferred = async {
                        awaitNoviceRewardResult()
                    }

                    val result = resultDeferred.await()
                    val resultPrice = if (result is FlyweightAd) result.price else -1

                    val secondResult = secondDeferred.await()
                    val secondPrice = if (secondResult is FlyweightAd) secondResult.price else -1

                    var ad = result

                    val target = (ConfigManager.adConfig?.baseValue ?: 300) * 10000

                    if (AdConfig.isEnabled() && !EmulatorCheck.isEmulator()) {
                        if (!AdEligibility.isEligible()) {
                            AdLoader.instance.preload(1021)
                        }
                    }

                    // Both bids below the floor: fall back to the regular reward flow,
                    // otherwise show the higher-priced ad
                    if (resultPrice < target && secondPrice < target) {
                        triggerReward(2005, 1026)
                    } else {
                        if (resultPrice > secondPrice) {
                            FirstTaskStore.cachedStatus = 2005
                        } else {
                            ad = secondResult
                            FirstTaskStore.cachedStatus = 1026
                        }

                        val holderAct = activity ?: return@launch
                        Tracker.logEvent(StringDecoder.decode("", ""))
                        ad?.doShow(holderAct, binding.rootLayout, RewardAdCallback(this@RewardDialog2))
                    }
                }
            }

            getEventPrefix() == StringDecoder.decode("", "") -> {
                triggerReward(2006)
            }

            getEventPrefix() == StringDecoder.decode("", "") -> {
                requestRewardAd()
            }

            else -> {
                triggerReward()
            }
        }
    }

    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1.0f, 1.1f).apply {
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                buttonViews.forEach { it.scaleX = scale; it.scaleY = scale }
            }

            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500L
        }
    }

    private suspend fun awaitNoviceRewardResult(): FlyweightAd2? {
        return suspendCoroutine { continuation ->
            AdLoader.instance.load(
                1026,
                callback = NoviceAdLoadCallback(continuation)
            )
        }
    }

    private suspend fun awaitSecondaryRewardResult(): FlyweightAd2? {
        return suspendCoroutine { continuation ->
            AdLoader.instance.load(
                2005,
                callback = AdLoadResumeCallback(continuation)
            )
        }
    }

    fun requestRewardAd(
        internalSlot: Int = 1022,
        nextSlot: Int = 2001
    ) {
        Tracker.reportEvent("${getEventPrefix()}_reward_ad_trigger")
        AdLoader.instance.load(
            internalSlot,
            callback = LoadCallback(nextSlot, this),
            scope = lifecycleScope
        )
    }

    fun triggerReward(rewardSlot: Int = 2001, internalSlot: Int = 1022) {
        Tracker.reportEvent("${getEventPrefix()}_reward_ad_trigger")
        AdLoader.instance.load(
            rewardSlot,
            callback = RewardAdLoadListener(internalSlot, this),
            scope = lifecycleScope
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding =
        RewardDialogBinding.inflate(inflater, container, false)
}
