/*
 * Shows a full-screen, non-cancelable dialog that displays a cash amount passed in through
 * fragment arguments. newInstance stores the amount in a Bundle, and initViews reads it back,
 * starts an ad load and plays a scale-and-fade entrance on the success icon. Tapping confirm
 * closes the dialog. If calendar permission is already held, it then schedules calendar reminders
 * on a background thread; otherwise it requests permission and reports an event. onResume keeps
 * the screen on while the dialog is showing.
 */
package app.reward2

import app.reward2.CashAdCalls as AdManager
import app.base.BaseBindingDialogFragment
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import calendar.CalendarHelper
import databinding.GmsCashSuccessDialogBinding
import gms.GmsUtils
import display.WindowUtils
import strings.StringDecoder as Decoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CashSuccessDialog : BaseBindingDialogFragment<GmsCashSuccessDialogBinding>() {

    override fun getEventPrefix(): String = Decoder.decode("", "")
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GmsCashSuccessDialogBinding.inflate(inflater, container, false)
    @JvmField
    var cashNum: String = Decoder.decode("", "")
    companion object {
        // The amount goes into the arguments Bundle rather than straight into the field, so it is
        // restored when the system re-creates the fragment; initViews reads it back under the same
        // key.
        fun newInstance(cashNum: String?) = CashSuccessDialog().apply {
            arguments = Bundle().apply {
                putString(Decoder.decode("", ""), cashNum)
            }
        }
    }
    override fun initViews() {
        AdManager.AdLoader.loadAd(AdManager.AdLoader.MarketingManager.getInstance(), 2000)
        // A missing arguments Bundle or a missing key falls back to the decoded default, so
        // cashText is never given null.
        cashNum = arguments?.getString(Decoder.decode("", "")) ?: Decoder.decode("", "")
        binding.cashText.text=cashNum

        setCancelableOnTouchOutside(false) // 禁止点击外部取消
        setCancelable(false) // 禁止返回键取消

        val pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.confirmButton.scaleX = scale
                binding.confirmButton.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE // 反向播放（缩小后自动恢复）
            repeatCount = ValueAnimator.INFINITE // 无限循环
        }

        // 入场动画：从 0.3倍 放大到 1.0倍（原始大小）
        val entranceAnimator = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.successIcon.scaleX = scale
                binding.successIcon.scaleY = scale
                binding.successIcon.alpha = scale // 从透明到不透明
            }
            interpolator = OvershootInterpolator() // 入场动画用Overshoot回弹
            duration = 300 // 入场动画时长
        }
        entranceAnimator.start()

        binding.confirmButton.setOnClickListener {
            // The state-loss variant lets the dismiss go through even if the host state was
            // already saved; the activity reference is still read after the dismiss.
            dismissAllowingStateLoss()
            if (CalendarHelper.hasCalendarPermission(activity)) {
                // The IO dispatcher keeps calendar work off the main thread, and GlobalScope lets
                // it run on after the dialog has been dismissed.
                GlobalScope.launch(Dispatchers.IO) {
                    CalendarHelper.scheduleReminders(activity, true)
                }
            } else {
                // On this path reminders are not scheduled; only the permission request and the
                // event report happen.
                CalendarHelper.requestCalendarPermissions(activity)
                GmsUtils.reportPendingEvent(Decoder.decode("", ""))
            }
        }
    }

    override fun getDimAmount(): Float = 0.9f // 加深遮罩
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onResume() {
        super.onResume()
        // This keeps the screen on for as long as the dialog is resumed.
        WindowUtils.setScreenOn(requireActivity(),true)
    }
}
