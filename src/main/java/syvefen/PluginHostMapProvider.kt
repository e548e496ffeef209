package syvefen

import adhost.PluginHost

/**
 * Gives the plugin host a new, empty, insertion-ordered map on each call.
 */
class PluginHostMapProvider : PluginHost {
    override fun createSecondaryMap(): Map<String, Any> = LinkedHashMap()
    override fun createPrimaryMap(): Map<String, Any> = LinkedHashMap()
}
