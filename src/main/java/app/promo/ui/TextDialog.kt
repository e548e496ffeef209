/*
 * Shows a plain message with confirm and cancel buttons, each of which closes the dialog and runs
 * its own callback. message is read only in initViews, so it must be set before the views are
 * built.
 */
package app.promo.ui

import app.base.BaseBindingDialogFragment
import databinding.TextDialogBinding
import strings.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup

class TextDialog : BaseBindingDialogFragment<TextDialogBinding>() {

    var message: String = ""
    var onCancelCallback: () -> Unit = {}
    var onConfirmCallback: () -> Unit = {}

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TextDialogBinding {
        return TextDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.tvMessage.text = message
        binding.btnConfirm.setOnClickListener {
            // Confirm closes the dialog first and then runs its callback.
            dismiss()
            onConfirmCallback()
        }
        binding.btnCancel.setOnClickListener {
            // Cancel runs its callback before closing, the reverse of confirm.
            onCancelCallback()
            dismiss()
        }
    }
}
