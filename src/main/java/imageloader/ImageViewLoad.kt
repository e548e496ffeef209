package imageloader

import android.widget.ImageView
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.Transformation

/** Loads [data] into this image view with the app's image loader; [options] add the image's transformations. */
fun ImageView.load(data: Any?, options: LoadOptions.() -> Unit = {}) {
    val transformations = LoadOptions().apply(options).transformations
    val request = ImageRequest.Builder(context).data(data).target(this).transformations(transformations).build()
    ImageLoaders.get(context).enqueue(request)
}

class LoadOptions {
    internal val transformations = ArrayList<Transformation>()

    fun transform(transformation: Transformation) {
        transformations += transformation
    }

    /** Crops the image to a circle. */
    fun circle(enabled: Boolean) {
        if (enabled && transformations.none { it is CircleCropTransformation }) transformations += CircleCropTransformation()
    }
}
