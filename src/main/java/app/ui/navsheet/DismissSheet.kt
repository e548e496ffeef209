/*
 * A dialog sheet whose only wired control, the close button, dismisses it; the base class calls
 * these overrides to build it.
 */
package app.ui.navsheet

import app.databinding.DismissSheetBinding
import strings.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment

class DismissSheet : BaseBindingDialogFragment<DismissSheetBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DismissSheetBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.closeButton.setOnClickListener {
            // Allowing state loss lets a tap close the sheet even after the activity has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    override fun getHeight() = -1
}
