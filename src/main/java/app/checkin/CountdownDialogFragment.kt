/*
 * Shows the reward for one sign-in in a dialog and credits it once. On first display it reads the
 * stored sign-in counter, writes it back incremented, gets the amount for that count from
 * SignInManager and adds it to the running total through SignInManager.addMoney. It then shows the
 * added amount, the new total and what is left up to 10000, with the amounts highlighted in their
 * sentences. A dialog restored from saved state reuses the earlier count and adds zero, so a
 * sign-in is never credited twice.
 */
package app.checkin

import PelteZo.EventTracker
import android.os.Bundle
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

    // Set when the dialog comes back from saved state: its sign-in was counted when it first showed
    private var restored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restored = savedInstanceState != null
    }

    override fun initViews() {
        // Read the stored counter, then save it incremented for the next time (once: a restored dialog shows its count again)
        val currentSignInCount = KeyValueStore.getInstance().getInt(StringDecoder.decode("", ""), 1) - (if (restored) 1 else 0)
        // Worked example: on a restore the counter already reads 4, so 4 - 1 = 3 is the same count
        // the first showing used, and the same amount is displayed.
        val timeToAdd = SignInManager.rateFor(currentSignInCount) * 1L
        if (!restored) KeyValueStore.getInstance().putInt(StringDecoder.decode("", ""), currentSignInCount + 1)
        val durationText = SignInManager.formatMoney(timeToAdd)
        val addedText = String.format(StringDecoder.decode("", ""), durationText)
        binding.addedTimeText.text = SignInManager.highlight(
            requireContext(),
            R.color.added_time_highlight,
            addedText,
            durationText
        )
        // The returned value is shown as the total and drives the remaining amount.
        val newElapsed = SignInManager.addMoney(if (restored) 0L else timeToAdd)
        binding.totalTimeText.text = SignInManager.formatMoney(newElapsed)
        // For example, a total of 7990 leaves 10000 - 7990 = 2010.
        val remainingText = SignInManager.formatMoney(10000L - newElapsed)
        val remainingFormatted = String.format(StringDecoder.decode("", ""), remainingText)
        binding.remainingTimeText.text = SignInManager.highlight(
            requireContext(),
            R.color.remaining_time_highlight,
            remainingFormatted,
            remainingText
        )
        binding.animationView.setAnimation(StringDecoder.decode("", ""))
        binding.animationView.setImageAssetsFolder(StringDecoder.decode("", ""))
        binding.closeButton.setOnClickListener {
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the animation while the dialog is not in the foreground.
        binding.animationView.cancelAnimation()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CountdownDialogBinding.inflate(inflater, container, false)
}
