package app.ui.navsheet

import app.databinding.ButtonSheetBinding
import strings.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment

class ButtonSheet : BaseBindingDialogFragment<ButtonSheetBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonSheetBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.buttonView.setup()
    }

    override fun getHeight() = -1
}
