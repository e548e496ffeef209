/*
 * Dialog fragment on BaseBindingDialogFragment that shows a DialogWalletItemBinding layout and
 * closes itself when its dismiss button is tapped.
 */
package app.reward2

import strings.StringDecoder
import WalletItemBindings.DialogWalletItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment

class ProductDialogFragment : BaseBindingDialogFragment<DialogWalletItemBinding>() {

    override fun getEventPrefix(): String {

        return StringDecoder.decode("", "")
    }

    override fun initViews() {

        binding.dismissButton.setOnClickListener(::dismissOnClick)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWalletItemBinding {

        return DialogWalletItemBinding.inflate(inflater, container, false)
    }

    private fun dismissOnClick(view: View) {

        // Lets the dismissal go through even after the host has saved its state, where plain
        // dismiss would throw.
        dismissAllowingStateLoss()
    }
}
