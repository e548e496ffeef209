/*
 * Shows a full-screen, undimmed dialog whose animation view is pushed below the status bar. The
 * dialog plays the animation once and dismisses itself when it ends, and it reapplies the status
 * bar style on every resume.
 */
package app.ads

import databinding.DialogHomeFuncBinding
import screen.applyStatusBarStyle
import display.WindowUtils.statusBarHeight
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.BaseBindingDialogFragment
import com.app.mobile.ui.core.R

class HomeFuncDialog : BaseBindingDialogFragment<DialogHomeFuncBinding>() {

    override fun getEventPrefix(): String = strings.StringDecoder.decode("", "")
    override fun getDimAmount(): Float = 0f
    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override val windowWidth: Int
        get() = -1
    override val windowHeight: Int
        get() = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHomeFuncBinding = DialogHomeFuncBinding.inflate(inflater, container, false)

    override fun initViews() {
        //顶部边距 = 顶部偏移 + 状态栏高度
        val margin = (resources.getDimension(R.dimen.dialog_top_offset) + requireContext().statusBarHeight()).toInt()
        (binding.dialogView.layoutParams as FrameLayout.LayoutParams).setMargins(0, margin, 0, 0)

        binding.dialogView.setImageAssetsFolder(strings.StringDecoder.decode("", ""))
        binding.dialogView.setAnimation(strings.StringDecoder.decode("", ""))
        // Zero repeats plays the animation once, so onAnimationEnd fires and closes the dialog.
        binding.dialogView.setRepeatCount(0)
        binding.dialogView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Allowing state loss avoids an exception if the animation ends after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        binding.dialogView.playAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().applyStatusBarStyle(true)
    }

}
