/*
 * Shows a full-height promo dialog that turns the current wallet amount into an hour figure and
 * offers close and confirm buttons. initViews reads the wallet once, passes it to
 * AnimationUtils.computeHours, then writes the result to a label, a progress bar and a formatted
 * description. Outside taps and back presses cannot cancel it, so one of the two buttons must be
 * used. Only confirm runs onConfirmCallback, which should be assigned before the buttons are
 * tapped.
 */
package app.promo.ui

import app.base.BaseBindingDialogFragment
import app.reward2.WalletManager
import app.task.TaskManager.ConfigProvider
import databinding.SliderDialogBinding
import display.WindowUtils
import strings.StringDecoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

class SliderDialog : BaseBindingDialogFragment<SliderDialogBinding>() {

    var onConfirmCallback: () -> Unit = {}

    override fun getEventPrefix(): String = StringDecoder.decode("", "")
    override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    companion object {

        @JvmStatic
        fun create(taskPosition: String = StringDecoder.decode("", "")): SliderDialog =
            SliderDialog().apply {
                arguments = Bundle()
                    .apply { putString(StringDecoder.decode("", ""), taskPosition) }
            }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SliderDialogBinding {
        return SliderDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        // Takes the flow's current value once, so later wallet changes do not refresh the open
        // dialog.
        val chainBalance = WalletManager.instance.amountFlow.value.toFloat()
        val hour = AnimationUtils.computeHours(ConfigProvider, chainBalance)
        binding.tvValue.text = hour.toString()
        // The progress is a fifth of the hour figure, truncated: 12 hours gives 2.
        binding.progressBar.progress = (hour / 5).toInt()
        binding.tvDescription.text = String.format(StringDecoder.decode("", ""), hour)
        binding.btnClose.setOnClickListener {
            // The state-loss variant does not throw if the host state has already been saved.
            dismissAllowingStateLoss()
        }
        binding.btnConfirm.setOnClickListener {
            dismissAllowingStateLoss()
            // Runs after the dismiss request, so the callback fires while the dialog is closing.
            onConfirmCallback()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the status bar setting each time the dialog resumes.
        WindowUtils.updateSystemBars(requireActivity(), status = true)
    }
}
