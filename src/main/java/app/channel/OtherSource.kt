package app.channel

/** The slot for a channel given by other means; this build has no such source, so it always has none. */
class OtherSource : ChannelSource {
    override fun getPlatform(): ChannelPlatform = ChannelPlatform.OtherPlatform

    override fun get(): String? = null
}
