package app.channel

/** One place the install channel can be read from. */
interface ChannelSource {
    fun getPlatform(): ChannelPlatform
    fun get(): String?
}

/** The further source ChannelManager tries; the app writes no channel anywhere else, so it finds none. */
class OtherSource : ChannelSource {
    override fun getPlatform(): ChannelPlatform = ChannelPlatform.OtherPlatform
    override fun get(): String? = null
}
