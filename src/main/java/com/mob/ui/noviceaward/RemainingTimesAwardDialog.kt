/*
 * Shows a small undimmed dialog with the remaining reward rounds and the reward, then closes it by
 * itself after 2.5 seconds. newInstance stores both counts in the fragment arguments, and
 * initViews reads them back under the same decoded keys to pick the message.
 */
package com.mob.ui.noviceaward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import kotlinx.coroutines.delay
import strings.StringDecoder
import ViewBindings.RemainingTimesAwardBinding

class RemainingTimesAwardDialog :
    BaseBindingDialogFragment<ViewBindings.RemainingTimesAwardBinding>() {
    companion object {
        /**
         * The keys here must match the ones initViews reads. The arguments Bundle is kept when the
         * fragment is recreated.
         */
        fun newInstance(remainingTimes: Int, reward: Int) = RemainingTimesAwardDialog().apply {
            arguments = Bundle().apply {
                putInt(
                    StringDecoder.decode("", ""
                    ),
                    remainingTimes
                )
                putInt(
                    StringDecoder.decode("", ""
                    ),
                    reward
                )
            }
        }
    }

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0f
    /**
     * getDimension gives pixels for the current density as a float, and toInt truncates it, e.g.
     * 120.7 becomes 120.
     */
    override fun getHeight(): Int =
        resources.getDimension(com.app.mobile.ui.core.R.dimen.remaining_times_award_dialog_height).toInt()
    override fun getWidth(): Int =
        resources.getDimension(com.app.mobile.ui.core.R.dimen.remaining_times_award_dialog_width).toInt()

    override fun initViews() {
        // A missing key reads as the default 0.
        val remainingTimes =
            arguments?.getInt(StringDecoder.decode("", ""
            ), 0)
        val reward =
            arguments?.getInt(StringDecoder.decode("", ""
            ), 0)
        // For example, remainingTimes 0 and reward 50 gives the last-reward text with 50, while
        // remainingTimes 3 gives the remaining-times text with 3 and 50.
        if (remainingTimes == 0) {
            binding.message.text = getString(R.string.novice_award_last_reward, reward)
        } else {
            binding.message.text = getString(
                R.string.novice_award_remaining_times,
                remainingTimes,
                reward
            )
        }

        // Close the dialog automatically a short while after it is shown
        lifecycleScope.launchWhenResumed {
            delay(2500)
            // If the dialog leaves the resumed state, launchWhenResumed holds this step until it
            // resumes. dismissAllowingStateLoss does not throw once state has been saved.
            this@RemainingTimesAwardDialog.dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewBindings.RemainingTimesAwardBinding.inflate(inflater, container, false)
}
