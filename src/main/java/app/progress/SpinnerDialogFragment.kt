/*
 * Shows a full-screen dialog that keeps rotating an image for as long as its view exists.
 * initViews starts an infinite animator and keeps it in spinAnimator, and onDestroyView cancels
 * and clears it, so each view creation gets its own animator. show removes this fragment from the
 * manager before showing it again and ignores any exception.
 */
package app.progress

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.base.BaseBindingDialogFragment
import databinding.SpinnerDialogBinding

class SpinnerDialogFragment : BaseBindingDialogFragment<SpinnerDialogBinding>() {
    /**
     * Non-null only between initViews and onDestroyView; holds the running animator so it can be
     * cancelled.
     */
    private var spinAnimator: ObjectAnimator? = null

    override fun getEventPrefix(): String {
        return ""
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SpinnerDialogBinding {
        val inflater = requireContext().getSystemService("") as LayoutInflater
        return SpinnerDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        startRotation(binding.spinnerImage)
    }

    // Spins the image endlessly, one turn every 800 ms.
    private fun startRotation(image: ImageView) {
        val rotation = ObjectAnimator.ofFloat(image, "", 0f, 360f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
        rotation.start()
        spinAnimator = rotation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the infinite repeat, which would otherwise keep running after the view
        // is gone.
        spinAnimator?.cancel()
        spinAnimator = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ignore: Exception) {
        }
    }


}
