/*
 * Shows a confirmation dialog with an optional message taken from its arguments. Cancel dismisses
 * the dialog, and confirm runs a callback set by the caller. That callback is kept only in a
 * field, not in the arguments, so it has to be set through setOnConfirmListener on each instance.
 */
package app.promo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import strings.StringDecoder as Strings
import app.promo.databinding.ConfirmDialogBinding

class ConfirmDialogFragment : BaseBindingDialogFragment<ConfirmDialogBinding>() {
    /**
     * Defaults to a no-op, so tapping confirm before any listener is set does nothing.
     */
    private var onConfirm:() -> Unit = { }
	
	companion object {
		/**
		 * A null hint is stored as it is, and initViews then leaves the message view with its
		 * layout text.
		 */
		fun newInstance(hint: String? = null) = ConfirmDialogFragment().apply {
			arguments = Bundle().apply {
				putString(Strings.decode("", ""), hint)
			}
		}
	}

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ConfirmDialogBinding.inflate(inflater, container, false)

    override fun getEventPrefix(): String = Strings.decode("", "")

    override fun initViews() {
		arguments?.getString(Strings.decode("", ""))?.let { binding.messageText.setText(it) }
		binding.cancelButton.setOnClickListener(this::onCancelClick)
		binding.confirmButton.setOnClickListener(this::onConfirmClick)
    }
	
	fun onCancelClick(view: View) {
		dismiss()
	}
	
	fun onConfirmClick(view: View) {
		// Nothing here dismisses the dialog, so closing it after a confirm is left to the
		// callback.
		onConfirm.invoke()
	}

    fun getOnConfirmListener(): () -> Unit = onConfirm

    fun setOnConfirmListener(action: () -> Unit) {
        onConfirm = action
    }

}
