/*
 * Presents a full-window progress overlay with no dim behind it, driven by a 30 ms main-looper
 * tick loop. onResume posts message 1, each handled message posts the next one, and onPause
 * removes the pending message. After one full pass of the bar, the overlay turns cancelable.
 */
package app.progress

import app.base.BaseBindingDialogFragment
import app.databinding.ProgressOverlayBinding
import strings.StringDecoder

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

class ProgressOverlayFragment(val cancelable: Boolean = false) :
    BaseBindingDialogFragment<ProgressOverlayBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        // Outside touches are off at first and the cancel flag comes from the constructor; both
        // become true at the first wrap.
        setCancelable(cancelable)
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * A value of 0.0 leaves whatever is behind the overlay undimmed.
     */
    override fun getDimAmount(): Float = 0.0f

    override fun isAnalyticsEnabled(): Boolean = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProgressOverlayBinding {
        val inflater =
            requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater
        return ProgressOverlayBinding.inflate(inflater, container, false)
    }

    inner class DialogTickHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // For example, with progress at 99 a tick sets it to 100; the next tick resets it to 0
            // and enables cancelling.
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

    val progressHandler: DialogTickHandler by lazy { DialogTickHandler() }

    override fun onPause() {
        super.onPause()
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        progressHandler.sendEmptyMessage(1)
    }

    /**
     * Any exception thrown while removing or showing is caught and dropped, which leaves the
     * overlay unshown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager
                .beginTransaction()
                .remove(this)
                .commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            // Ignore this exception
        }
    }
}
