/*
 * Singleton tags, one per ChannelSource kind, that let getChannelFor pick a single source.
 */
package app.channel

sealed class ChannelPlatform {
    object MetaDataPlatform : ChannelPlatform()
    object OtherPlatform : ChannelPlatform()
    object ApkPlatform : ChannelPlatform()
    object ProviderPlatform : ChannelPlatform()
}
