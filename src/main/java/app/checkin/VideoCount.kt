/*
 * Shows a dialog with the remaining count from SignInManager, three buttons and a looping pulse on
 * one view. When the count is positive, it is placed into a decoded format string, and both the
 * number and a decoded phrase are colored with the highlight color; otherwise the count text is
 * hidden. Each button reports its own click event and dismisses the dialog. Only confirm also runs
 * _onDismissCallback, after dismiss(). The pulse animator is kept in a field so that onDestroyView
 * can stop it.
 */
package app.checkin

import databinding.VideoCountDialogBinding
import PelteZo.EventTracker
import app.base.BaseBindingDialogFragment
import app.bridge.context.makeInvisible
import strings.StringDecoder
import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.app.mobile.ui.core.R

class VideoCount : BaseBindingDialogFragment<VideoCountDialogBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): VideoCount = VideoCount()
    }

    /**
     * This is set by the caller and runs only from the confirm button. It defaults to an empty
     * lambda, so leaving it unset does nothing.
     */
    var _onDismissCallback: (() -> Unit) = {}
    private var videoPulseAnimator: ValueAnimator? = null

    override fun getEventPrefix() = StringDecoder.decode("", "")


    /**
     * Copies the animator's current value to both axes, so the pulse view shrinks and grows
     * evenly.
     */
    private fun updatePulseScale(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        binding.pulseView.scaleX = scale
        binding.pulseView.scaleY = scale
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VideoCountDialogBinding {
        return VideoCountDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.animationView.setAnimation(StringDecoder.decode("", ""))
        binding.animationView.setImageAssetsFolder(StringDecoder.decode("", ""))
        // A count of zero or less skips the formatting and hides the count text instead.
        val videoCnt = SignInManager.remainingCount()
        if (videoCnt > 0) {
            val context = this@VideoCount.requireContext()
            setVideoCountText(videoCnt, context)
        } else {
            binding.countText.makeInvisible()
        }

        binding.let {

            // Set up button listeners
            it.closeButton.setOnClickListener { onCloseClick(it) }
            it.confirmButton.setOnClickListener { onConfirmClick(it) }
            it.cancelButton.setOnClickListener { onCancelClick(it) }

        }
        startPulseAnimation()
    }

    private fun onCloseClick(view: View) {
        EventTracker.instance.reportClickEvent(StringDecoder.decode("", ""))
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        EventTracker.instance.reportClickEvent(StringDecoder.decode("", ""))
        dismiss()
        // Because this call comes after dismiss(), the callback fires only on confirm and never on
        // close or cancel.
        _onDismissCallback.invoke()
    }

    private fun onCancelClick(view: View) {
        EventTracker.instance.reportClickEvent(StringDecoder.decode("", ""))
        dismiss()
    }

    fun startPulseAnimation() {
        // Each cycle goes 1.0 → 0.8 → 1.0 over 600 ms and restarts forever. With the default
        // interpolator, the view reaches 80% size at 300 ms.
        val pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { updatePulseScale(it) }
        }
        pulseAnimator.start()
        // Keeping the animator in a field lets onDestroyView cancel it; otherwise the infinite
        // animation would keep updating pulseView after the view is destroyed.
        videoPulseAnimator = pulseAnimator
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoPulseAnimator?.cancel()
        videoPulseAnimator = null
    }

    fun setVideoCountText(videoCnt: Int, context: Context) {
        // The count is passed as a string into the decoded format, and the same digit string is
        // searched for in the result below.
        val fullText = String.format(StringDecoder.decode("", ""), videoCnt.toString())
        val countText = videoCnt.toString()
        val highlightText = StringDecoder.decode("", "")

        val color = R.color.highlight
        // 创建两个 ForegroundColorSpan 用于设置数字和提示文字的颜色
        val colorSpanCount = ForegroundColorSpan(
            ResourcesCompat.getColor(
                context.resources,
                color,
                context.theme
            )
        )
        // A second span object with the same color is needed because setting one span instance
        // again moves it rather than adding a second range.
        val colorSpanHighlight = ForegroundColorSpan(
            ResourcesCompat.getColor(
                context.resources,
                color,
                context.theme
            )
        )

        // 创建 SpannableString
        val spannableString = SpannableString(fullText)

        // 计算数字和提示文字的起始和结束位置
        val startCount = fullText.indexOf(countText)
        val endCount = startCount + countText.length
        val startHighlight = fullText.indexOf(highlightText)
        val endHighlight = startHighlight + highlightText.length

        // 应用颜色样式
        spannableString.setSpan(colorSpanCount, startCount, endCount, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // INCLUSIVE_INCLUSIVE means text inserted later at either edge of a range would also take
        // the highlight color.
        spannableString.setSpan(colorSpanHighlight, startHighlight, endHighlight, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // 设置 TextView 的内容
        binding.countText.text = spannableString
    }

}
