/*
 * Extends BaseBindingDialogFragment with an optional, settable WalletItemListener called
 * navigator.
 */
package app.base

import androidx.viewbinding.ViewBinding
import app.reward2.WalletItemListener

abstract class BindingHostBase<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    var navigator: WalletItemListener? = null
}
