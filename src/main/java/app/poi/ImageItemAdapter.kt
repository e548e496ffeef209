/*
 * Fills a ImageItemBinding row for each TrainHomeBean by putting its title and description into
 * text views, loading its icon through Coil, and passing a tap on the row to the base adapter's
 * listener.
 */
package app.poi

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.train.TrainHomeBean
import app.ui.binding2.ImageItemBinding
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

class ImageItemAdapter(context: Context) : BaseListAdapter<TrainHomeBean, ImageItemBinding>(context) {
    override fun bindItem(binding: ImageItemBinding, item: TrainHomeBean) {
        binding.titleText.text = item.trainTitle
        binding.descText.text = item.trainDesc
        val imageLoader = Coil.imageLoader(binding.iconView.context)
        // The request is queued rather than run inline, so the icon shows up later, with all four
        // corners rounded by 20f.
        imageLoader.enqueue(
            ImageRequest.Builder(binding.iconView.context)
                .data(item.trainIcon)
                .target(binding.iconView)
                .transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
                .build()
        )
        // When listener is null, a tap does nothing.
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ImageItemBinding {
        return ImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
