package component

import coil.ComponentRegistry
import coil.decode.Decoder

/** The decoders the app's image loader uses beside Coil's own. */
class ComponentModule private constructor(val registry: ComponentRegistry) {

    class ModuleBuilder {
        private val builder = ComponentRegistry.Builder()

        fun addFactory(factory: Decoder.Factory) = apply { builder.add(factory) }

        fun build(): ComponentModule = ComponentModule(builder.build())
    }
}
