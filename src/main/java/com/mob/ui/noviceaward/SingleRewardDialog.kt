/*
 * Shows a small undimmed dialog with one reward number that closes itself 2.5 seconds after it is
 * shown. newInstance stores the number in the fragment arguments, and initViews reads it back
 * under the same decoded key into the binding.
 */
package com.mob.ui.noviceaward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import kotlinx.coroutines.delay
import strings.StringDecoder
import ViewBindings.SingleRewardBinding

class SingleRewardDialog : BaseBindingDialogFragment<ViewBindings.SingleRewardBinding>() {

    companion object {
        fun newInstance(
            reward: Int
        ) = SingleRewardDialog().apply {
            arguments = Bundle().apply {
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
     * getDimension gives pixels for the current density as a float, and toInt drops the fraction.
     */
    override fun getHeight(): Int =
        resources.getDimension(com.app.mobile.ui.core.R.dimen.single_reward_dialog_height).toInt()
    override fun getWidth(): Int =
        resources.getDimension(com.app.mobile.ui.core.R.dimen.single_reward_dialog_width).toInt()

    override fun initViews() {
        // A missing key reads as 0, so the view then shows "0".
        val reward =
            arguments?.getInt(StringDecoder.decode("", ""
            ), 0)
        binding.reward.text = reward.toString()

        // Close the dialog automatically a short while after it is shown
        lifecycleScope.launchWhenResumed {
            delay(2500)
            // If the dialog is not resumed when the delay ends, this waits until it resumes.
            // dismissAllowingStateLoss does not throw after state is saved.
            this@SingleRewardDialog.dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewBindings.SingleRewardBinding.inflate(inflater, container, false)
}
