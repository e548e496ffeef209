/*
 * Base for splash dialog fragments with view binding. It shares one SplashViewModel with the host
 * activity, so state set here reaches the activity and any sibling fragments. showLoading and
 * showContent each report an event and then set stateFlow. The error and warning helpers open
 * BrowserActivity with a page string resource.
 */
package app.splash

import PelteZo.EventTracker
import DravoZa.SplashViewModel
import DravoZa.Variant
import strings.StringDecoder as Strings
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingDialogFragment
import app.browser.BrowserActivity
import neo.android.ctscroge.tjb.R

abstract class ViewBindingFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    /**
     * The store, extras and factory all come from the activity, so reading this before the
     * fragment is attached throws IllegalStateException.
     */
    private val sharedViewModelLazy = createViewModelLazy(SplashViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    val sharedViewModelContent: SplashViewModel get() = sharedViewModelLazy.value

    /** The base's isCancelableOnTouchOutside under the name the privacy dialog sets. */
    var cancelableOnTouchOutside: Boolean
        get() = isCancelableOnTouchOutside
        @JvmName("changeCancelableOnTouchOutside") set(value) { isCancelableOnTouchOutside = value }

    open fun showLoading() {
        EventTracker.reportStateEvent(Strings.decode("", ""))
        // The event is reported before the state changes, so anything collecting stateFlow sees
        // the change after the report.
        sharedViewModelContent.stateFlow.value = Variant.Secondary
    }

    open fun showContent() {
        EventTracker.reportStateEvent(Strings.decode("", ""))
        sharedViewModelContent.stateFlow.value = Variant.Tertiary
    }

    override fun getEventPrefix() = Strings.decode("", "")

    fun showErrorDialog() {
        // requireContext and getString both need the fragment to be attached.
        BrowserActivity.launch(requireContext(), getString(R.string.error_page))
    }

    fun showWarningDialog() {
        BrowserActivity.launch(requireContext(), getString(R.string.warning_page))
    }
}
