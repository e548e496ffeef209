/*
 * A dialog whose close button dismisses it even after state is saved, while confirm only calls the
 * base class's affirm listener, if one is set.
 */
package app.promo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import databinding.SecondaryDialogBinding
import strings.StringDecoder

class SecondaryDialogFragment : BaseBindingDialogFragment<SecondaryDialogBinding>() {
    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SecondaryDialogBinding {
        return SecondaryDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(view: View) {
        // Confirm does not dismiss, so the dialog stays shown unless something else closes it.
        getAffirmListener()?.onAffirm()
    }
}
