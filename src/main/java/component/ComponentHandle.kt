package component

import android.content.Context
import coil.ImageLoader
import coil.request.ImageRequest

/** The app's image loader (Coil), built at start-up from the components of a [ComponentModule]. */
class ComponentHandle private constructor(val imageLoader: ImageLoader) {

    fun load(request: ImageRequest) = imageLoader.enqueue(request)

    class Builder(private val context: Context) {
        private var enabled = true
        var module: ComponentModule? = null

        /** Whether images cross-fade in. */
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun build(): ComponentHandle = ComponentHandle(
            ImageLoader.Builder(context)
                .crossfade(enabled)
                .apply { module?.let { components(it.registry) } }
                .build()
        )
    }
}
