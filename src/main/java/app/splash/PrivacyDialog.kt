/*
 * Base for dialogs that size themselves to a fixed dimension width and content height. Agree and
 * disagree each report a session event, then set the activity's variant. The two link methods
 * report an event and then open a URL from string resources in the browser.
 */
package app.splash

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import events.EventNameBuilder as EventNames
import app.base.BaseBindingDialogFragment
import app.browser.BrowserActivity
import DravoZa.SplashViewModel
import DravoZa.Variant
import strings.StringDecoder
import PelteZo.EventTracker
import neo.android.ctscroge.tjb.R

abstract class PrivacyDialog<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    /**
     * Scoped to the host activity, so the variant set here is seen by the activity and its other
     * fragments.
     */
    private val viewModel: SplashViewModel by activityViewModels()

    // The binding and the event prefix under the names the dialogs read them by
    val mBinding: VB get() = binding
    /**
     * Renaming the getter keeps it from clashing on the JVM with the getEventPrefix() override.
     */
    @get:JvmName("eventPrefixName") val eventPrefix: String get() = getEventPrefix()

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun getWidth(): Int = resources.getDimension(R.dimen.big_dialog_width).toInt()
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun onAgree() {
        EventTracker.instance.reportSessionEvent(StringDecoder.decode("", ""))
        // Subclasses that override must call super to keep the event and the variant change.
        viewModel.variant.value = Variant.Secondary
    }

    open fun onDisagree() {
        EventTracker.instance.reportSessionEvent(StringDecoder.decode("", ""))
        viewModel.variant.value = Variant.Quinary
    }

    fun openPrivacyPolicy() {
        // Event name is built from this dialog's prefix and the action
        EventTracker.instance.reportSessionEvent(EventNames.of(eventPrefix, "click_privacy"))
        // requireContext() throws if the dialog is no longer attached.
        BrowserActivity.launch(requireContext(), getString(R.string.privacy_url))
    }

    fun openUserAgreement() {
        EventTracker.instance.reportSessionEvent(EventNames.of(eventPrefix, "click_user_privacy"))
        BrowserActivity.launch(requireContext(), getString(R.string.user_privacy_url))
    }
}
