/*
 * Shows a full-screen, non-cancelable dialog announcing a coin reward, with the amount passed in
 * through newInstance arguments. initViews plays a pop-in scale and an endless spin, reveals the
 * close button and counts the coins up after 250 ms, shows the user's gold total, and loads an ad
 * into adContainer. Closing goes through an overridden dismissAllowingStateLoss that shrinks the
 * coin image before the real dismissal. onDismiss then posts a RewardMessage carrying the coin
 * count, and onDestroyView stops the spin.
 */
package app.promo.ui

import ad.cache.AdEventListener
import ad.AdReporter
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import loader.AdManager
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import account.AccountManager
import animation.setAnimatorText
import app.base.BaseBindingDialogFragment
import bridge.ViewHelper
import bridge.roundDouble
import app.task.RewardMessage
import com.app.mobile.ui.core.R
import databinding.CoinRewardBinding
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import display.WindowUtils
import strings.StringDecoder as StringCipher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 奖励弹窗
 */
class CoinRewardDialog : BaseBindingDialogFragment<CoinRewardBinding>() {

    /**
     * Reward amount read in initViews and posted in onDismiss; stays 0 when arguments or the key
     * are missing.
     */
    private var coinCount = 0
    /**
     * Kept so onDestroyView can cancel the infinite spin, which would otherwise keep running after
     * the view is gone.
     */
    private var spinAnimator: ObjectAnimator? = null

    companion object {
        /**
         * Stores coinNum under the same decrypted key that initViews reads, so both keys must stay
         * identical.
         */
        fun newInstance(coinNum: Int) : CoinRewardDialog {
            val dialog = CoinRewardDialog()
            val bundle = Bundle()
            bundle.putInt(StringCipher.decrypt("", ""), coinNum)
            dialog.arguments = bundle
            return dialog
        }
    }


    override fun initViews() {
        coinCount = arguments?.getInt(StringCipher.decrypt("", "")) ?: 0

        // With outside taps and back disabled, the close button is the only way the user can close
        // the dialog, so its exit animation always runs.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        // Scales 0.8 up to 1.1 and settles at 1.0 over 500 ms, giving an overshoot pop.
        val scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.1f, 1.0f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.coinImage.scaleX = value
                binding.coinImage.scaleY = value
            }
            duration = 500
        }
        scaleAnimator.start()

        // Animates the property named by the decrypted string to 360 over 3500 ms at a constant
        // rate, restarting forever.
        val spinViewAnimator = ObjectAnimator.ofFloat(binding.spinView, StringCipher.decrypt("", ""), 360f).apply {
            duration = 3500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        spinViewAnimator.start()
        spinAnimator = spinViewAnimator

        // Runs in lifecycleScope, so the delayed UI updates are dropped if the lifecycle ends
        // first.
        lifecycleScope.launch {
            delay(250)
            ViewHelper.showView(binding.closeButton)
            binding.coinText.setAnimatorText(coinCount, duration = 700)

            val accountInfo = AccountManager.currentUserInfo()
            // Sum of taskGold and cbGold, or null when there is no current user info.
            val ugold = accountInfo?.run {
                taskGold + cbGold
            }
            // The second argument is ugold divided by 10000 and passed through roundDouble(2); for
            // example, 12345 becomes 1.2345 first. A null ugold counts as 0 here.
            binding.rewardText.text = getString(R.string.DDhhh6hh295, ugold.toString(), ((ugold ?: 0) / 10000.0).roundDouble(2).toString())
        }

        // Calls the overridden dismissal, so the shrink animation plays before the dialog closes.
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The load is tied to lifecycleScope; the container stays hidden until an ad arrives.
        AdManager.getInstance().loadAd(1040,
            resources.getDimension(R.dimen.Fh342Fhhhh6).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(
                    adFlyweight: FlyweightAd2
                ) {
                    ViewHelper.showView(binding.adContainer)
                    // The container is hidden again if showing fails or the ad closes.
                    adFlyweight.showAd(requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onAdClick() {}

                        override fun onAdShow() {
                        }

                        override fun onAdError(error: ApiError) {
                            ViewHelper.hideView(binding.adContainer)
                        }

                        override fun onAdClosed(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // Only uuid, adId and requestId are forwarded; the other report fields
                            // are passed blank.
                            AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                            ViewHelper.hideView(binding.adContainer)
                        }
                    })
                }

                // A failed load leaves the container untouched.
                override fun onAdError() {}

            },
            lifecycleScope)
    }

    override fun getEventPrefix(): String {
        return StringCipher.decrypt("", "")
    }

    /**
     * Zero keeps the content behind the dialog undimmed.
     */
    override fun getDimAmount(): Float {
        return  0f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
   }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) : CoinRewardBinding {
        return CoinRewardBinding.inflate(inflater, container, false)
    }

    /**
     * Hiding the close button first blocks repeat taps during the 300 ms shrink.
     */
    override fun dismissAllowingStateLoss() {
        ViewHelper.hideView(binding.closeButton)
        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.coinImage.scaleX = value
                binding.coinImage.scaleY = value
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Qualified super reaches the base dismissal; calling this override again
                    // would restart the animation endlessly.
                    super@CoinRewardDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        spinAnimator?.cancel()
        spinAnimator = null
    }

    /**
     * Runs on every dismissal path, so the reward message is posted however the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val message = RewardMessage(coinCount)
        val eventBus = ServiceLocator.get(EventBus::class.java)
        eventBus.post(RewardMessage::class.java.name, message, 0L)
    }

    override fun onResume() {
        super.onResume()
        // Applied on each resume, so the flag is set again whenever the dialog returns to the
        // foreground.
        WindowUtils.setWindowFlag(requireActivity(), true)
    }
}
