package app.channel

/** One place the app's distribution channel can be read from. */
interface ChannelSource {
    fun getPlatform(): ChannelPlatform

    /** The channel, or null when this source has none. */
    fun get(): String?
}
