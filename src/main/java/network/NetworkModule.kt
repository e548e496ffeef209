package network

import android.os.Build
import coil.decode.Decoder
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.fetch.SourceResult
import coil.request.Options
import coil.ImageLoader

/** Image components for what the app loads from its server: animated images (GIF, WebP). */
object NetworkModule {

    /** Decodes animated images: the platform's ImageDecoder from API 28 on, else Coil's GIF decoder. */
    class NetworkFactory : Decoder.Factory {
        private val factory: Decoder.Factory =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory()

        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? =
            factory.create(result, options, imageLoader)
    }
}
