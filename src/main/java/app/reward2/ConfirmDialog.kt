package app.reward2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import app.databinding.WalletConfirmDialogBinding
import strings.StringDecoder

/** The wallet's prompt (log in to withdraw): its two buttons tell the [ConfirmListener] set on it. */
class ConfirmDialog : BaseBindingDialogFragment<WalletConfirmDialogBinding>() {

    interface ConfirmListener {
        fun onConfirm() = onConfirmed()
        fun onConfirmed() {}
        fun cancel() {}
    }

    @set:JvmName("assignConfirmListener")
    var confirmListener: ConfirmListener? = null

    fun setConfirmListener(listener: ConfirmListener?) {
        confirmListener = listener
    }

    fun setListener(listener: ConfirmListener?) {
        confirmListener = listener
    }

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WalletConfirmDialogBinding =
        WalletConfirmDialogBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.confirmButton.setOnClickListener { confirmListener?.onConfirm() }
        binding.cancelButton.setOnClickListener { confirmListener?.cancel() }
    }
}
