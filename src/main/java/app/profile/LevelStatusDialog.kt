/*
 * Shows the level status layout as a dialog fragment that its close button dismisses, while
 * touches outside it are set not to cancel it; its event prefix comes from a decoded string.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import app.databinding.LevelStatusBinding
import strings.StringDecoder as Decoder

class LevelStatusDialog : BaseBindingDialogFragment<LevelStatusBinding>() {

    override fun getEventPrefix(): String {
        return Decoder.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LevelStatusBinding {
        return LevelStatusBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        binding.closeButton.setOnClickListener { dismiss() }
    }

}
