package app.imageloader

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult

/** The app's image loader (Coil's), reached as ComponentHost.Registry. */
object ComponentHost {
    class Handle(private val loader: ImageLoader) {
        /** Loads the image and waits for it. */
        suspend fun load(request: ImageRequest): ImageResult = loader.execute(request)
    }

    object Registry {
        fun get(context: Context): Handle = Handle(Coil.imageLoader(context))
    }
}
