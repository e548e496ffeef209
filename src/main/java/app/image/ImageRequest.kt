package app.image

import android.content.Context

/** Coil's image request under the builder names the app's callers use. */
object ImageRequest {
    class ImageRequestBuilder(context: Context) {
        private val builder = coil.request.ImageRequest.Builder(context)

        fun url(url: String?) = apply { builder.data(url) }

        /** Whether the image may be kept in hardware memory; not when its pixels are read back. */
        fun where(allowHardware: Boolean) = apply { builder.allowHardware(allowHardware) }

        fun build(): coil.request.ImageRequest = builder.build()
    }
}
