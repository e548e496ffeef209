/*
 * Sends every lookup to the getMetaDataChannel extension on ChannelManager's app context, with no
 * caching here.
 */
package app.channel

import metadata.getMetaDataChannel

class MetaDataSource : ChannelSource {
    override fun getPlatform(): ChannelPlatform = ChannelPlatform.MetaDataPlatform

    override fun get(): String? {
        return ChannelManager.appContext.getMetaDataChannel()
    }
}
