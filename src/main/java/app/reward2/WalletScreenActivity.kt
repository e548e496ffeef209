package app.reward2

import androidx.viewbinding.ViewBinding
import app.base.AppContext

/**
 * The base screen of the wallet screens: app.base.AppContext with its binding typed, and readable as `binding`
 * (the screens bind views through `binding.xxx` and hand it over through getBinding()).
 */
abstract class WalletScreenActivity<B : ViewBinding> : AppContext() {
    abstract override fun getBinding(): B

    @get:JvmName("typedBinding")
    val binding: B get() = getBinding()

    open fun getStatusBarColor(): Int = 0

    open fun getLayoutResId(): Int = 0

    /** The loading state is the host's progress dialog; hiding it also hides the hint the screen showed. */
    fun showLoading() = showProgressDialog()

    fun hideLoading() {
        dismissProgressDialog()
        dismissHintDialog()
    }

    /** After a login answer the screen closes its hint and loading dialogs (the names the screens call it by). */
    fun closeAndRefresh() = hideLoading()
    fun finishLogic() = hideLoading()
    fun exitFlow() = hideLoading()
}
