/*
 * Shows a full-screen award dialog that can't be cancelled by touch or back. Its confirm button
 * pops in with an overshoot scale, and then the gift icon spins without end. The spin animator is
 * kept in a field so that onDestroyView can cancel it. Pressing confirm reports a click, adds
 * NoviceAwardGuideDialog to the activity and dismisses this dialog.
 */
package Ef183Efff6f

import PelteZo.EventTracker
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import app.base.BaseBindingDialogFragment
import com.mob.ui.noviceaward.NoviceAwardGuideDialog
import databinding.NoviceAwardDialogBinding
import strings.StringDecoder
import display.WindowUtils

class NoviceAwardDialog : BaseBindingDialogFragment<NoviceAwardDialogBinding>() {
    private var giftSpinAnimator: ObjectAnimator? = null

    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float = 0f
    /**
     * -1 has the same value as ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getHeight(): Int = -1
    override fun getWidth(): Int = -1

    override fun initViews() {
        WindowUtils.setFullScreen(requireActivity(), false)
        // 不允许点击空白处取消对话框，只能通过按钮关闭
        setCancelableOnTouchOutside(false)
        // 阻止系统返回键关闭对话框（当用户按返回键时，不会调用dismiss）
        isCancelable = false
        
        // 简单的弹跳动画
        ValueAnimator.ofFloat(0.2f, 1f).apply {
            // Both axes get the same value, so the button grows evenly from 0.2 to 1 scale.
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.confirmButton.scaleX = value
                binding.confirmButton.scaleY = value
            }
            // Tension 1.3 makes the scale go briefly past 1 before it settles, which gives the
            // bounce.
            interpolator = OvershootInterpolator(1.3f)
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                // The spin is created only after the pop-in finishes, so the two animations never
                // run at the same time.
                override fun onAnimationEnd(animation: Animator) {
                    // 启动礼物图标的循环动画
                    giftSpinAnimator = ObjectAnimator.ofFloat(binding.giftIcon, StringDecoder.decode("", ""), 360f).apply {
                        // With one target value, the property animates from its current value to
                        // 360. RESTART with INFINITE jumps it back and repeats every 7000 ms until
                        // it is cancelled.
                        duration = 7000
                        interpolator = LinearInterpolator()
                        repeatMode = ObjectAnimator.RESTART
                        repeatCount = ObjectAnimator.INFINITE
                        start()
                    }
                }
            })
            start()
        }
        
        binding.confirmButton.setOnClickListener {
            EventTracker.reportClickEvent(StringDecoder.decode("", ""))

            // 添加 NoviceAwardGuideDialog
            val dialog = NoviceAwardGuideDialog()
            // The state-loss variants avoid IllegalStateException after onSaveInstanceState, but
            // the add or dismiss may then be lost on restore.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(dialog, StringDecoder.decode("", ""))
                .commitAllowingStateLoss()

            // 关闭当前 dialog
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The infinite animator would otherwise keep running against the icon of the destroyed
        // view.
        giftSpinAnimator?.cancel()
        giftSpinAnimator = null
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NoviceAwardDialogBinding {
        // Passing false leaves the inflated root unattached to container here.
        return NoviceAwardDialogBinding.inflate(inflater, container, false)
    }
}
