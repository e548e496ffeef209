/*
 * Binds PoiDetail items into list rows that show city, address and phone, with a button that
 * copies the row's address and writes a log entry. The base adapter calls inflateBinding to create
 * rows, bindItem to fill them and rebindItem for payload updates.
 */
package app.poi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import logging.Logger
import app.ui.binding.PoiItemBinding
import strings.StringDecoder as Strings

class PoiAddressAdapter(context: Context) :
    BaseListAdapter<PoiDetail, PoiItemBinding>(context) {
    /**
     * Only the first payload is read, and both outcomes land in an empty branch, so the row keeps
     * its current content.
     */
    override fun rebindItem(binding: PoiItemBinding, item: PoiDetail, payloads: MutableList<Any>) {
        // the payload is compared but no partial rebind is done
        when(payloads[0] == 1){
            else -> {}
        }
    }
    override fun bindItem(binding: PoiItemBinding, item: PoiDetail) {
        binding.run {
            cityText.text = item?.city
            addressText.text = item?.address
            telText.text = item?.tel
            // Each bind replaces the listener, so a recycled row copies the address of the item it
            // currently shows.
            copyButton.setOnClickListener { copyAddress(item) }
        }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): PoiItemBinding = PoiItemBinding.inflate(LayoutInflater.from(context), parent, false)

    private fun copyAddress(item: PoiDetail?) {
        (context.getSystemService(Strings.decode("", "")) as ClipboardManager).apply {
            // The address is used as both the clip label and its text.
            setPrimaryClip(ClipData.newPlainText(item?.address, item?.address))
        }
        Logger.log(Strings.decode("", ""))
    }
}
