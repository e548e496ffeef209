package app.ui.navsheet

import app.databinding.ButtonSheetBinding
import strings.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.base.BaseBindingDialogFragment

class ButtonSheet : BaseBindingDialogFragment<ButtonSheetBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonSheetBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.buttonView.setup()
    }

    override fun getHeight() = -1

    /** What the sheet shows (the trip's stations, time, price and number), and what its button does. */
    var data: Map<String, String> = emptyMap()
    var onItemClick: (() -> Unit)? = null

    private fun Button.setup() {
        text = listOfNotNull(data["train_number"], data["from_station"], "→", data["to_station"], data["route_price"]?.let { "¥$it" })
            .joinToString(" ")
        setOnClickListener {
            onItemClick?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /** Shows a sheet made by [itemFactoryProvider] over the activity, with [dataProvider]'s trip and [onItemClick] on its button. */
        fun submit(
            itemFactoryProvider: () -> ButtonSheet,
            activityCompatProvider: () -> FragmentActivity,
            dataProvider: () -> Map<String, String>,
            onItemClick: () -> Unit
        ) {
            itemFactoryProvider().apply {
                data = dataProvider()
                this.onItemClick = onItemClick
            }.show(activityCompatProvider().supportFragmentManager, null)
        }
    }
}
