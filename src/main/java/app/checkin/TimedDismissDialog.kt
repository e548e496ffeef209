/*
 * Plays two animations in a dialog and closes the dialog when the second animation finishes. Both
 * animation views take their animation and image folder from decoded strings in initViews, which
 * also stores a long value under a decoded key. The first view is hidden when its own animation
 * ends. The second view is started here and drives the dismissal, and onDestroy cancels both
 * animations.
 */
package app.checkin

import databinding.TimedDialogBinding
import storage.KeyValueStore
import app.base.BaseBindingDialogFragment
import app.bridge.context.hideView
import strings.StringDecoder
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup

class TimedDismissDialog : BaseBindingDialogFragment<TimedDialogBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): TimedDismissDialog = TimedDismissDialog()

    }

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TimedDialogBinding {
        return TimedDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.firstAnimationView.setAnimation(
            StringDecoder.decode("", "")
        )
        binding.firstAnimationView.setImageAssetsFolder(StringDecoder.decode("", ""))
        // When the first animation ends, only its view is hidden; the dialog stays open, and the
        // start, cancel and repeat callbacks do nothing.
        binding.firstAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.firstAnimationView.hideView()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        binding.secondAnimationView.setAnimation(
            StringDecoder.decode("", "")
        )
        binding.secondAnimationView.setImageAssetsFolder(StringDecoder.decode("", ""))
        // The second animation is started here, and the listener registered next ties the dialog's
        // lifetime to it by calling dismiss() when it ends.
        binding.secondAnimationView.playAnimation()
        // 添加动画完成监听器
        binding.secondAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画完成，关闭对话框
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
                // 动画重复，不需要特殊处理
            }
        })

        // Each time the views are initialized, the fixed value 7990 is written under a decoded
        // key; this class never reads it back.
        KeyValueStore.getInstance().putLong(StringDecoder.decode("", ""), 7990L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both animations are cancelled when the fragment is destroyed so that playback does not
        // continue after the dialog is gone.
        binding.firstAnimationView.cancelAnimation()
        binding.secondAnimationView.cancelAnimation()
    }
}
