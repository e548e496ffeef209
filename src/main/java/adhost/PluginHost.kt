package adhost

/** Supplies the common parameter maps that the report bridge adds to each event. */
interface PluginHost {
    fun createPrimaryMap(): Map<String, Any>
    fun createSecondaryMap(): Map<String, Any>
}
