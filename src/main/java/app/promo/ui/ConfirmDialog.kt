/*
 * Shows a full-screen confirmation dialog whose title, message and button labels are set as
 * properties before it is shown. initViews copies them into the inflated binding and wires the
 * buttons. Confirm and cancel each run their callback and then dismiss, while the dismiss button
 * closes without any callback. The create factory fills in title, message and onConfirm.
 */
package app.promo.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseBindingDialogFragment
import app.bridge.context.AppHolder
import app.config.Config
import app.databinding.ConfirmDialogBinding

open class ConfirmDialog : BaseBindingDialogFragment<ConfirmDialogBinding>() {

    override fun getEventPrefix() = TAG

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * These are read only by initViews, so they must be set before it runs.
     */
    var title = ""
    var message = ""
    var confirmText = Config.decode("", "")
    var cancelText = Config.decode("", "")

    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    fun show(fm: FragmentManager) {
        show(fm, TAG)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmDialogBinding =
        ConfirmDialogBinding.inflate(inflater, container, false)

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false
        binding.messageView.text = message
        binding.titleView.text = title
        // A blank title, such as "  ", hides the title view.
        if (title.isBlank()) {
            AppHolder.hideView(binding.titleView)
        } else {
            AppHolder.showView(binding.titleView)
        }
        binding.cancelButton.text = cancelText
        binding.confirmButton.text = confirmText
        binding.dismissButton.setOnClickListener { dismiss() }
        // The callback runs before dismiss, so an exception thrown from it skips the dismiss.
        binding.confirmButton.setOnClickListener {
            onConfirm()
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            onCancel()
            dismiss()
        }
    }

    companion object {
        @JvmField
        val TAG = Config.decode("", "")

        @JvmStatic
        fun create(
            title: String = "",
            message: String = "",
            confirm: () -> Unit = {}
        ): ConfirmDialog {
            // onCancel keeps its no-op default; callers assign it directly.
            return ConfirmDialog().apply {
                this.title = title
                this.message = message
                onConfirm = confirm
            }
        }
    }
}
