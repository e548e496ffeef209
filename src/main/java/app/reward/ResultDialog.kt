/*
 * A dialog fragment built from ResultDialogBinding whose cancel and confirm buttons both only
 * dismiss it, with a factory that creates a fresh instance taking no arguments.
 */
package app.reward

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import app.databinding.ResultDialogBinding
import strings.StringDecoder

class ResultDialog : BaseBindingDialogFragment<ResultDialogBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    companion object {
        @JvmStatic
        fun newInstance(): ResultDialog {
            return ResultDialog()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ResultDialogBinding {
        return ResultDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.cancelButton.setOnClickListener { dismiss() }
        // Confirm does the same as cancel here, and no result is passed back to the caller.
        binding.confirmButton.setOnClickListener { dismiss() }
    }
}

/** The sign-in result dialog under the name the reward dialog shows it by. */
typealias ResultDialogFragment = ResultDialog
