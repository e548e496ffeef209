/*
 * A dialog with two buttons: close only dismisses it, while confirm clears the app's data through
 * AppUtils and then dismisses. The base class inflates the binding before initViews wires the two
 * listeners.
 */
package app.promo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import app.bridge.context.AppUtils
import databinding.ActionDialogBinding
import strings.StringDecoder

class ActionDialogFragment : BaseBindingDialogFragment<ActionDialogBinding>() {
    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ActionDialogBinding {
        return ActionDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // Data is cleared before dismissing, and requireContext throws if the fragment is no
        // longer attached.
        AppUtils.clearAppData(requireContext())
        dismiss()
    }
}
