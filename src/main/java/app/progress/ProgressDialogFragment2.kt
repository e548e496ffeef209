/*
 * Shows a full-screen, undimmed progress dialog whose bar is advanced by messages on the main
 * looper. initViews plays a sound and applies the constructor's cancelable flag. onResume starts a
 * self-rescheduling message loop and onPause removes it, so the bar only moves while the dialog is
 * resumed. show removes this fragment from the manager before showing it, ignoring any exception.
 */
package app.progress

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseBindingDialogFragment
import com.app.mobile.ui.core.R
import databinding.ProgressDialogBinding
import sound.SoundPlayer

class ProgressDialogFragment2(private val cancelable: Boolean = false) : BaseBindingDialogFragment<ProgressDialogBinding>() {

    /**
     * Lazy, so the handler is first built in onResume, after the fragment exists.
     */
    private val handler: ProgressHandler by lazy {
        ProgressHandler()
    }

    override fun isAnalyticsEnabled(): Boolean {
        return false
    }

    override fun getEventPrefix(): String {
        return ""
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressDialogBinding {
        val inflater = requireContext().getSystemService("") as LayoutInflater
        return ProgressDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(cancelable)
        SoundPlayer.play(R.raw.progress_sound)
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)
    }

    override fun onPause() {
        super.onPause()
        // A later onResume restarts the loop from the current progress, since the bar is not reset
        // here.
        handler.removeMessages(1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ignore: Exception) {
        }
    }

    // Advances the progress bar every 30 ms; once full, it starts over and the dialog becomes cancelable.
    inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // From 0, a hundred messages about 30 ms apart fill the bar in roughly 3 s; the next
            // one resets it and makes the dialog cancelable for good.
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress++
            } else {
                binding.progressBar.progress = 0
                setCancelableOnTouchOutside(true)
                setCancelable(true)
            }
            this.sendEmptyMessageDelayed(1, 30)
        }
    }
}
