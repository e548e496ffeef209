/*
 * Binds StationInfo search results into the same row layout used for PoiDetail. Each row shows
 * city and address, leaves the phone field blank, and has a copy button that puts the address on
 * the clipboard and writes a log entry.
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

class PoiSearchAdapter(context: Context) :
    BaseListAdapter<StationInfo, PoiItemBinding>(context) {
    override fun bindItem(binding: PoiItemBinding, item: StationInfo) {
        binding.run {
            cityText.text = item?.city
            addressText.text = item?.address
            // Set to blank on every bind so a recycled row never keeps a phone number from an
            // earlier item.
            telText.text=""
            copyButton.setOnClickListener { copyAddress(item) }
        }
    }
    override fun inflateBinding(parent: ViewGroup, viewType: Int): PoiItemBinding = PoiItemBinding.inflate(LayoutInflater.from(context), parent, false)
    private fun copyAddress(item: StationInfo?) {
        (context.getSystemService(Strings.decode("", "")) as ClipboardManager).apply {
            setPrimaryClip(ClipData.newPlainText(item?.address, item?.address))
        }
        Logger.log(Strings.decode("", ""))
    }
}
