/*
 * A full-screen dialog that plays a processing sound when its views are set up and loops a
 * progress bar on the main thread while resumed. The Handler is created lazily and posts message 1
 * to itself every 30 ms. onResume starts that chain and onPause cuts it by removing message 1. The
 * fragment begins non-cancelable by outside touch, and the constructor flag sets back-press
 * cancelling, until the bar's first wrap makes both true.
 */
package app.progress

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.FragmentManager
import app.base.BaseBindingDialogFragment
import com.app.mobile.ui.core.R
import databinding.ProcessingDialogBinding
import sound.SoundPlayer
import strings.StringDecoder as StringCipher

class ProcessingDialogFragment @JvmOverloads constructor(private val cancelable: Boolean = false) :
    BaseBindingDialogFragment<ProcessingDialogBinding>() {

    override fun getEventPrefix(): String = StringCipher.decrypt("", "")

    override fun isAnalyticsEnabled(): Boolean = false

    override fun getWidth(): Int = MATCH_PARENT

    override fun getHeight(): Int = MATCH_PARENT

    override fun getDimAmount(): Float = 0.9f

    override fun initViews() {

        setCancelableOnTouchOutside(false)
        // A true flag lets back press dismiss at once, while outside touches still wait for the
        // handler's wrap.
        isCancelable = cancelable

        // Playback starts during view setup, so it begins before the first progress tick in
        // onResume.
        SoundPlayer.start(R.raw.processing_sound)
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ProcessingDialogBinding {
        // Inflates with a LayoutInflater fetched through the context's system services, not the
        // layoutInflater parameter, and false leaves attaching the root to the caller.
        return ProcessingDialogBinding.inflate(
            requireContext().getSystemService(StringCipher.decrypt("", "")) as LayoutInflater,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
        // Removing message 1 halts the self-posting loop; onResume restarts it from the bar's
        // current value.
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)
    }


    inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        // Advances the bar every 30 ms; after a full run it starts over and the dialog becomes cancelable.
        override fun handleMessage(msg: Message) {
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress += 1
            } else {
                binding.progressBar.progress = 0
                setCancelableOnTouchOutside(true)
                isCancelable = true
            }
            // With 30 ms per step, a run from 0 to 100 plus the reset tick takes 101 ticks,
            // roughly 3 s per cycle.
            sendEmptyMessageDelayed(1, 30L)
        }
    }

    val handler: ProgressHandler by lazy { ProgressHandler() }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            // The queued removal precedes super.show re-adding the fragment; a thrown exception is
            // caught and ignored, leaving the dialog unshown.
            transaction.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }

}
