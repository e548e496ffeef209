/*
 * Shows how far the stored total has got towards 10000 in a dialog with a confirm button. The
 * stored value is read once, when the fragment object is created, and it sets both the remaining
 * text and an 800 ms animation. That animation fills the progress bar and slides the label across
 * the screen. Confirm reports an event, runs the caller's onConfirm callback and then dismisses
 * the dialog.
 */
package app.checkin

import PelteZo.EventTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import databinding.ProgressDialogBinding
import storage.KeyValueStore
import strings.StringDecoder
import display.ScreenMetrics
class ProgressDialogFragment : BaseBindingDialogFragment<ProgressDialogBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
    }

    /**
     * Falls back to 7990 when nothing has been stored yet.
     */
    private val elapsedMs = KeyValueStore.getInstance().getLong(StringDecoder.decode("", ""), 7990L)
    private val remainingMs = 10000L - elapsedMs
    private var scaleFactor = 50f
    /**
     * Callers set this before the confirm button is pressed. Because it is a plain property, a
     * fragment recreated by the system starts again with the no-op.
     */
    var onConfirm: () -> Unit = {}

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun initViews() {
        // The label's travel is 70% of the screen width. It stays at 50 if there is no context.
        context?.let { scaleFactor = ScreenMetrics.getScreenWidth(it) * 0.7f }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            onConfirm()
            dismiss()
        }
        binding.remainingTimeText.text = String.format(
            StringDecoder.decode("", ""),
            SignInManager.formatMoney(remainingMs)
        )
        startProgressAnimation()
    }

    private fun startProgressAnimation() {
        // With nothing elapsed, the bar and label stay in their starting positions.
        if (elapsedMs == 0L) return
        // Maps 0..10000 onto a 0..100 progress scale, so 7990 gives 79.
        val targetProgress = (elapsedMs / 100).toInt()
        val progressAnimator = ValueAnimator.ofInt(0, targetProgress).apply {
            duration = 800
            addUpdateListener { binding.progressBar.progress = it.animatedValue as Int }
        }
        // The label slides along with the progress, scaled to the available width
        val moveAnimator = ObjectAnimator.ofFloat(
            binding.remainingTimeText,
            StringDecoder.decode("", ""),
            0f,
            scaleFactor * targetProgress * 0.01f
        ).apply {
            duration = 800
            addUpdateListener { }
        }
        // The bar and label move together. On a 1000 px wide screen the scale is 700, so progress
        // 79 ends the label at 700 * 79 * 0.01 = 553.
        AnimatorSet().apply {
            playTogether(progressAnimator, moveAnimator)
            start()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProgressDialogBinding.inflate(inflater, container, false)
}
