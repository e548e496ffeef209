/*
 * Shows a full-screen, non-cancelable dialog that plays a sound, fills in the countdown figure
 * from app config, then fades in and scales in its content on the lifecycle scope. Depending on
 * the package name, it either loads and shows an ad first or starts a four-step redirect countdown
 * directly. An ad load failure, ad error or ad close all fall back to that countdown. When the
 * countdown ends it clicks the skip button, which disables itself, dismisses the dialog and
 * schedules the withdraw page and a wallet placeholder through the event bus.
 */
package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.FlyweightAd
import ads.error.ApiError
import ads.loader.AdLoadCallback as AdLoadListener
import ads.loader.AdLoader
import PelteZo.EventTracker
import app.base.AppContext
import app.base.BaseBindingDialogFragment
import app.bridge.context.CountdownTimer
import app.bridge.context.ViewUtils
import app.reward2.WalletPlaceholder
import com.app.mobile.ui.core.R
import databinding.RedirectFragmentBinding
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import sound.SoundPlayer
import strings.StringDecoder

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 重定向倒计时片段对话框。
 * 显示倒计时动画，加载广告，并在结束后自动跳转到提现页面。
 */
class RedirectCountdownFragment : BaseBindingDialogFragment<RedirectFragmentBinding>() {

    override fun getDimAmount(): Float = 0.9f

    override fun getGravity(): Int = Gravity.TOP

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RedirectFragmentBinding {
        return RedirectFragmentBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        // 播放音效
        SoundPlayer.play(R.raw.popup_sound)

        // 设置倒计时文本显示
        val countdownValue = AppContext.config.countdown
        // The config countdown is read as hundredths. For example, 300 gives a fraction of 0 and
        // takes the integer branch, while 250 gives a fraction of 50 and takes the decimal branch.
        val fraction = countdownValue % 100
        if (fraction == 0) {
            val integerPart = (countdownValue / 100).toString()
            // Only the digit count of the integer part reaches zerosOfLength. For example, 300
            // becomes "3", so the length passed is 1.
            binding.countdownText.setValue(FirstTaskStore.zerosOfLength(integerPart.length), false)
        } else {
            // For 250 this is 2.5f. Its string form is split, and the length of each side (1 and
            // 1) goes to zerosOfLength; the results are joined with a dot.
            val decimal = countdownValue / 100.0f
            val parts = decimal.toString().split(StringDecoder.decode("", ""))
            val intStr = FirstTaskStore.zerosOfLength(parts[0].length)
            val fracStr = FirstTaskStore.zerosOfLength(parts[1].length)
            binding.countdownText.setValue("$intStr.$fracStr", false)
        }

        // 设置倒计时文本值
        val unitValue = if (fraction == 0) {
            (countdownValue / AppContext.config.unit).toString()
        } else {
            (countdownValue.toFloat() / AppContext.config.unit).toString()
        }
        // This replaces the value set above with countdown divided by the config unit. The
        // division is integer when the fraction is 0 and float otherwise; with a unit of 100, 300
        // gives "3" and 250 gives "2.5".
        binding.countdownText.setValue(unitValue, false)

        // 延迟显示内容视图并播放动画
        lifecycleScope.launch {
            // The content appears 500 ms after initViews and then fades from 0.2 to 1.0 alpha over
            // 150 ms.
            delay(500)
            ViewUtils.showView(binding.contentView)

            val alphaAnim = ValueAnimator.ofFloat(0.2f, 1.0f)
            alphaAnim.duration = 150
            alphaAnim.addUpdateListener {
                binding.contentView.alpha = alphaAnim.animatedValue as Float
            }
            alphaAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                // The scale-in starts only after the fade ends, plus 180 ms, so the two animations
                // run in sequence. The scale goes from 0.7 to 1.0 linearly over 250 ms.
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(180)
                        ViewUtils.showView(binding.scaleLayer)

                        val scaleAnim = ValueAnimator.ofFloat(0.7f, 1.0f)
                        scaleAnim.duration = 250
                        scaleAnim.interpolator = LinearInterpolator()
                        scaleAnim.addUpdateListener {
                            binding.scaleLayer.scaleX = scaleAnim.animatedValue as Float
                            binding.scaleLayer.scaleY = scaleAnim.animatedValue as Float
                        }
                        scaleAnim.start()
                    }
                }
            })
            alphaAnim.start()
        }

        // 按包名决定先加载广告，或直接启动跳转倒计时
        if (getContext()?.getPackageName() == StringDecoder.decode("", "")) {
            loadAdThenShow()
        } else {
            startRedirectCountdown()
        }

        binding.skipButton.setOnClickListener { v -> onSkipClicked(v) }

        setCancelableOnTouchOutside(false)
        setCancelable(false)
    }

    /** 启动跳转到提现页的倒计时。 */
    fun startRedirectCountdown() {
        lifecycleScope.launch {
            ViewUtils.showView(binding.redirectText)
            // 第四个参数使用默认值，倒计时结束时触发跳过按钮
            CountdownTimer.startCountdown(4, lifecycleScope, { remaining ->
                if (remaining == 0) {
                    ViewUtils.hideView(binding.redirectText)
                } else {
                    binding.redirectText.setText("${remaining}s后自动跳转到提现页")
                }
            }, onFinish = {
                val view = binding.skipButton
                if (view.isClickable) view.performClick()
            })
        }
    }

    /** 加载广告，加载成功则展示，失败则直接启动跳转倒计时。 */
    fun loadAdThenShow() {
        AdLoader.getInstance().load(1020, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd) {
                EventTracker.reportAdLoadSuccess(
                    "${getEventPrefix()}_internal_ad_load_success"
                )
                // Slot 1020 is marked loaded before the ad is shown; it must match the slot id
                // used in load.
                AdLoader.getInstance().markLoaded(1020)
                // The ad is rendered into rootLayout. requireActivity throws if the fragment is no
                // longer attached when this callback arrives.
                adFlyweight.show(requireActivity(), binding.rootLayout, object : AdEventListener {
                    override fun onAdShow() {
                        EventTracker.reportAdEvent(
                            "${getEventPrefix()}_internal_ad_show"
                        )
                    }

                    override fun onAdClick() {
                        EventTracker.reportAdEvent(
                            "${getEventPrefix()}_internal_ad_click"
                        )
                    }

                    override fun onAdError(adError: ApiError) {
                        // A show error and a close both fall back to the countdown, so the
                        // redirect happens whether or not the ad was seen.
                        startRedirectCountdown()
                    }

                    override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                        EventTracker.reportAdClose(
                            "${getEventPrefix()}_internal_ad_close"
                        )
                        startRedirectCountdown()
                    }
                })
            }

            override fun onAdError() {
                // A load failure skips the ad entirely and starts the countdown directly.
                startRedirectCountdown()
            }
        }, scope = lifecycleScope)
    }

    /** 点击跳过后，跳转到提现页面。 */
    private fun onSkipClicked(view: View) {
        // Disabling the button first turns any later tap, and the timer's guarded performClick,
        // into a no-op.
        view.setClickable(false)
        dismissAllowingStateLoss()
        // Both targets are scheduled with a 0L delay after the dismiss call, using the EventBus
        // instance fetched from the locator.
        WithdrawPage().let {
            ServiceLocator.get(EventBus::class.java).schedule(WithdrawPage::class.java.getName(), it, 0L)
        }
        val wallet = WalletPlaceholder()
        ServiceLocator.get(EventBus::class.java).schedule(WalletPlaceholder::class.java.getName(), wallet, 0L)
    }
}
