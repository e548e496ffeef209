/*
 * Wraps Coil's request builder so callers can set data as a property, while target and
 * transformations pass straight through.
 */
package imagerequest

import android.content.Context
import android.widget.ImageView
import coil.transform.Transformation

/** Builds a Coil image request with the property-style `data` its callers set. */
object ImageRequest {
    class Builder(context: Context) {
        private val builder = coil.request.ImageRequest.Builder(context)
        var data: Any? = null

        fun target(imageView: ImageView): Builder = apply { builder.target(imageView) }

        fun transformations(vararg transformations: Transformation): Builder =
            apply { builder.transformations(*transformations) }

        /**
         * Data is read only here, so it can be set before or after the other calls.
         */
        fun build(): coil.request.ImageRequest = builder.data(data).build()
    }
}
