/*
 * Shows a full-screen reward dialog that cannot be cancelled. It fills in the user's nickname, a
 * message and a date, then plays a chained entrance animation that ends in an endless pulse on the
 * ring view. Each animator's end listener starts the next, so the sequence runs label fade, icon
 * zoom and fade, button bounce, a short pause, ring fade-in and then the ring pulse. Tapping the
 * ring is the only way to close it, and it either schedules calendar reminders or asks for
 * calendar permission.
 */
package app.reward2

import strings.StringDecoder
import ads.loader.AdLoader
import app.base.BaseBindingDialogFragment
import app.bridge.context.show
import calendar.CalendarHelper
import PelteZo.EventTracker
import databinding.CashDialogBinding
import dates.DateHelper
import display.WindowUtils
import user.UserManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Create it through newInstance so the arguments bundle holding cashNum exists; without arguments,
 * initViews falls back to the default.
 */
class CashDialog : BaseBindingDialogFragment<CashDialogBinding>() {
    override fun getEventPrefix(): String = StringDecoder.decode("", "")
    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount() = 0.9f

    var cashNum: String = StringDecoder.decode("", "")
    /**
     * Holds only the infinite ring pulse, because the other animators set no repeat count and stop
     * after one run.
     */
    private var ringPulseAnimator: ValueAnimator? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CashDialogBinding {
        return CashDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        AdLoader.getInstance().load(2000)
        // Reads the key written by newInstance; a missing bundle or a null value gives the decoded
        // default.
        cashNum = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // Outside touches and back press are both disabled, so the ring click below is the only
        // path that closes the dialog.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        binding.nicknameText.text = UserManager.getCachedUserInfo()?.nickname
        binding.messageText.text = getString(R.string.cash_dialog_message)
        binding.dateText.text = DateHelper.getFormattedDate()

        // With REVERSE and INFINITE, the ring shrinks from 1.0 to 0.9 in 350 ms and grows back in
        // another 350 ms, a 700 ms cycle that runs until onDestroyView cancels it.
        val scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.ringView.scaleX = value  // 缩小
                binding.ringView.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE  // 往返动画
            repeatCount = ValueAnimator.INFINITE  // 无限循环
            duration = 350  // 每次动画的持续时间
        }

        val alphaAnimator = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.ringView.alpha = value
            }
            duration = 60  // 每次动画的持续时间
        }

        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // This fires after a coroutine delay, so the view may already be gone; the pulse
                // starts only while the view exists.
                if (view == null) return
                scaleAnimator.start()  // 当透明度动画结束后启动缩放动画
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        // The three keyframes shrink the button to 0.8 and bring it back to 1.0 within a single
        // 240 ms run.
        val scaleAnimator2 = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.buttonView.scaleX = value // 缩小
                binding.buttonView.scaleY = value
            }
            duration = 240
        }

        scaleAnimator2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The 300 ms pause runs in lifecycleScope, so it is dropped if the fragment is
                // destroyed first. The ring becomes visible only after the pause, and it starts at
                // half opacity.
                lifecycleScope.launch {
                    delay(300)
                    binding.ringView.show()
                    alphaAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        val iconAnimator = ValueAnimator.ofFloat(3f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.iconView.scaleX = value // 放大缩放
                binding.iconView.scaleY = value
            }
            duration = 240 // 动画持续时间
        }

        iconAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                scaleAnimator2.start()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        val alphaIconAnimator = ValueAnimator.ofFloat(0.1f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.iconView.alpha = value // 透明度逐渐变化
            }
            duration = 240 // 动画持续时间
        }

        val alphaTextAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.labelView.alpha = value // 透明度逐渐变化
            }
            duration = 210 // 动画持续时间
        }

        alphaTextAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Icon scale (3x down to 1x) and fade start together, both lasting 240 ms, and
            // iconAnimator alone hands off to the button bounce.
            override fun onAnimationEnd(animation: Animator) {
                iconAnimator.start()
                alphaIconAnimator.start()
                binding.iconView.show()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Only the first link is started directly. Timeline: label 0–210 ms, icon 210–450, button
        // 450–690, pause to 990, ring fade to 1050, then the pulse.
        alphaTextAnimator.start()
        ringPulseAnimator = scaleAnimator

        binding.ringView.setOnClickListener {
            dismissAllowingStateLoss()
            if (CalendarHelper.hasCalendarPermissions(activity)) {
                // Runs on the IO dispatcher in GlobalScope, so the work is not tied to this
                // dialog, which is already dismissed.
                GlobalScope.launch(Dispatchers.IO) {
                    CalendarHelper.scheduleReminders(activity, true)
                }
            } else {
                // In this branch it only requests permission and records an event; no reminders
                // are scheduled.
                CalendarHelper.requestCalendarPermissions(activity)
                EventTracker.reportEvent(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so full-screen mode is set again whenever the dialog returns to
        // the foreground.
        WindowUtils.setFullScreen(requireActivity(), true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ringPulseAnimator?.cancel()
        ringPulseAnimator = null
    }

    companion object {
        /**
         * Stores cashNum under the key initViews reads; a null is stored as is and read back as
         * the default.
         */
        fun newInstance(cashNum: String?): CashDialog {
            val dialog = CashDialog()
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), cashNum)
            dialog.arguments = args
            return dialog
        }
    }
}
