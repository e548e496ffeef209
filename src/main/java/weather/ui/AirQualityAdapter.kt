/*
 * Binds AirQualityItem rows for a list. The base class creates each row through inflateBinding.
 * bindItem then requests the item's icon from the image loader and sets the name and category
 * texts.
 */
package weather.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import imageloader.ImageLoaders
import imagerequest.ImageRequest
import databinding.ItemAirQualityBinding

class AirQualityAdapter(val ctx: Context) :
    BaseListAdapter<AirQualityItem, ItemAirQualityBinding>(ctx) {

    /**
     * Passing false means the parent only supplies layout parameters, so the row view is not
     * attached to it here.
     */
    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemAirQualityBinding =
        ItemAirQualityBinding.inflate(LayoutInflater.from(ctx), parent, false)

    override fun bindItem(viewBinding: ItemAirQualityBinding, data: AirQualityItem) {
        viewBinding.apply {
            // Queue an asynchronous load of the icon resource into the image view
            val imageLoader = ImageLoaders.get(ivItemAirQuality.context)
            val builder = ImageRequest.Builder(ivItemAirQuality.context)
            builder.data = data.icon
            // The request targets the row's own image view. The texts below are set without
            // waiting for the image.
            imageLoader.enqueue(builder.target(ivItemAirQuality).build())
            tvName.text = data.nameStr
            tvCategory.text = data.categoryStr
        }
    }
}
