/*
 * Displays a full-screen progress dialog, dimmed at 0.9, whose bar is advanced by a Handler on the
 * main looper only between onResume and onPause. Each handled message schedules the next one 30 ms
 * later, so removing message 1 in onPause is what stops the loop.
 */
package app.progress

import app.base.BaseBindingDialogFragment
import app.databinding.ProgressDialogBinding
import strings.StringDecoder

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

class ProgressDialogFragment(val cancelable: Boolean = false) : BaseBindingDialogFragment<ProgressDialogBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(cancelable)
    }

    /**
     * Built lazily on first access, which is normally in onResume.
     */
    val progressHandler: ProgressTickHandler by lazy { ProgressTickHandler() }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.9f

    override fun isAnalyticsEnabled(): Boolean = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressDialogBinding {
        val inflater = requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater
        return ProgressDialogBinding.inflate(inflater, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Without this, ticks keep arriving while the fragment is paused.
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        progressHandler.sendEmptyMessage(1)
    }

    inner class ProgressTickHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // At 100 the bar resets to 0 and both cancel modes are enabled, so even a dialog built
            // with cancelable = false becomes dismissible after one cycle.
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress++
            } else {
                binding.progressBar.progress = 0
                setCancelableOnTouchOutside(true)
                setCancelable(true)
            }

            val timeDelay = 30
            sendEmptyMessageDelayed(1, timeDelay.toLong())
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // This fragment is removed before it is shown; exceptions from either step are
            // ignored, and the method returns silently.
            manager
                .beginTransaction()
                .remove(this)
                .commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            // Ignore exceptions
        }
    }
}
