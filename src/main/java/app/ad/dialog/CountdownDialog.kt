/*
 * Shows a full-screen, non-cancelable dialog that plays a popup sound, shows the configured reward
 * coin amount divided by coinsPerUnit, and then runs a timed sequence: a light fade-in followed by
 * a scale-up of llDouble1. Tapping ivDismiss closes the dialog, posts a CountdownClosedEvent on
 * the event bus and starts an ad load that carries an AfterDismissEvent.
 */
package app.ad.dialog

import databinding.DialogCountdownBinding
import strings.StringDecoder
import app.base.AppConfigManager
import app.base.BaseBindingDialogFragment
import app.bridge.context.ViewHelper
import app.promo.ui.AdRequests
import com.app.mobile.ui.core.R
import eventbus.EventBus
import eventbus.EventBusProvider
import events.AfterDismissEvent
import sound.SoundPlayer
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 展示金币数额并依次播放光效与缩放动画的弹窗
 */

class CountdownDialog : BaseBindingDialogFragment<DialogCountdownBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    /**
     * Together with the gravity and size overrides below, this makes the dialog cover the whole
     * screen behind a 90% dim.
     */
    override fun getDimAmount(): Float = 0.9f

    override fun getGravity(): Int = Gravity.TOP

    override fun getWidth(): Int = MATCH_PARENT

    override fun getHeight(): Int = MATCH_PARENT


    override fun initViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false
        SoundPlayer.play(R.raw.popup_sound)

        val configManager = AppConfigManager.instance
        val coinValue = configManager.configOrDefault.rewardCoins
        if (coinValue % 100 == 0) {
            binding.tvCoin.setText(
                FirstTaskStore.instance.zerosOfLength((coinValue / 100).toString().length),
                false
            )
        } else {
            val split=(coinValue/100f).toString().split(StringDecoder.decode("", ""))
            binding.tvCoin.setText(FirstTaskStore.instance.zerosOfLength(split[0].length)+"."+
                FirstTaskStore.instance.zerosOfLength(split[1].length), false)

        }
        // The branch is picked by divisibility by 100, not by coinsPerUnit: with coinsPerUnit 100,
        // a value of 300 uses integer division and shows "3", while 250 uses float division and
        // shows "2.5". A coinsPerUnit of zero makes the integer path throw ArithmeticException and
        // the float path produce Infinity or NaN.
        if (coinValue%100==0){
            binding.tvCoin.setText((coinValue/configManager.configOrDefault.coinsPerUnit).toString(), false)
        }else{
            binding.tvCoin.setText((coinValue.toFloat()/configManager.configOrDefault.coinsPerUnit).toString(), false)
        }
        // Runs in the fragment's lifecycleScope, so the delays are cancelled if the dialog is
        // destroyed before they finish.
        lifecycleScope.launch {
            delay(500)
            ViewHelper.showView(binding.ivLight)
            // Fades ivLight from 0.2 to full opacity over 150 ms, starting 500 ms after initViews.
            ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150
                addUpdateListener {
                    binding.ivLight.alpha = animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The second stage starts only after the fade ends: a 180 ms pause, then
                        // llDouble1 grows from 70% to full size over 250 ms at constant speed.
                        lifecycleScope.launch {
                            delay(180)
                            ViewHelper.showView(binding.llDouble1)
                            ValueAnimator.ofFloat(0.7f, 1f).apply {
                                duration = 250
                                interpolator = LinearInterpolator()
                                addUpdateListener {
                                    // this@apply names the ValueAnimator, so its animatedValue is
                                    // read rather than a member of an outer receiver.
                                    binding.llDouble1.scaleX = this@apply.animatedValue as Float
                                    binding.llDouble1.scaleY = this@apply.animatedValue as Float
                                }
                            }.start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }.start()
        }

        binding.ivDismiss.setOnClickListener {
            onDismissClick()
        }
        setCancelableOnTouchOutside(false)
        isCancelable = false
    }

    private fun onDismissClick() {
        // Blocks repeated taps, so the close event and the ad request are sent once even if the
        // dismissal has not finished yet.
        binding.ivDismiss.isClickable=false
        // Unlike dismiss(), this does not throw if the fragment's state has already been saved.
        dismissAllowingStateLoss()
        EventBusProvider[EventBus::class.java].send(CountdownClosedEvent::class.java.name, CountdownClosedEvent(), 0L)
        // Passes the event bus, the AfterDismissEvent class name and an AfterDismissEvent instance
        // to AdRequests.loadAd.
        AdRequests.loadAd("", "", AfterDismissEvent::class.java.name, EventBusProvider[EventBus::class.java],
            AfterDismissEvent::class.java.name, AfterDismissEvent(), 0L)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCountdownBinding {
        return DialogCountdownBinding.inflate(inflater, container, false)
    }
}
