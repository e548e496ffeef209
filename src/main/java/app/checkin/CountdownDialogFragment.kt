package app.checkin

import PelteZo.EventTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import com.app.mobile.ui.core.R
import databinding.CountdownDialogBinding
import storage.KeyValueStore
import strings.StringDecoder

class CountdownDialogFragment : BaseBindingDialogFragment<CountdownDialogBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): CountdownDialogFragment = CountdownDialogFragment()
    }

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun initViews() {
        // Read the stored counter, then save it incremented for the next time
        val currentSignInCount = KeyValueStore.getInstance().getInt(StringDecoder.decode("", ""), 1)
        val timeToAdd = SignInManager.getRateFor(currentSignInCount) * 1L
        KeyValueStore.getInstance().putInt(StringDecoder.decode("", ""), currentSignInCount + 1)
        val durationText = SignInManager.formatDuration(timeToAdd)
        val addedText = String.format(StringDecoder.decode("", ""), durationText)
        binding.addedTimeText.text = SignInManager.colorizeText(
            requireContext(),
            R.color.added_time_highlight,
            addedText,
            durationText
        )
        val newElapsed = SignInManager.addToTotal(timeToAdd)
        binding.totalTimeText.text = SignInManager.formatDuration(newElapsed)
        val remainingText = SignInManager.formatDuration(10000L - newElapsed)
        val remainingFormatted = String.format(StringDecoder.decode("", ""), remainingText)
        binding.remainingTimeText.text = SignInManager.colorizeText(
            requireContext(),
            R.color.remaining_time_highlight,
            remainingFormatted,
            remainingText
        )
        binding.animationView.setAnimation(StringDecoder.decode("", ""))
        binding.animationView.setImageFolder(StringDecoder.decode("", ""))
        binding.closeButton.setOnClickListener {
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.animationView.stopAnimation()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CountdownDialogBinding.inflate(inflater, container, false)
}
