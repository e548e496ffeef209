/*
 * Holds the app context and fallback channel, both set once by initialize, and resolves the
 * channel by polling an ordered array of ChannelSource implementations. The sources read
 * appContext from here, so initialize is meant to run before the first lookup.
 */
package app.channel

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object ChannelManager {

    private var initialized = false
    private var defaultChannel = ""
    var appContext: Context? = null
    /**
     * The source array is built on the first access to sources, in the order that getChannel tries
     * them.
     */
    private val sourcesLazy=lazy{
        arrayOf<ChannelSource>(
            MetaDataSource(),
            OtherSource(),
            ApkSource(),
            ProviderSource()
        )
    }
    val sources by sourcesLazy

    /**
     * 获取当前渠道信息，顺序依次尝试 [MetaDataSource], [OtherSource], [ApkSource], [ProviderSource]
     *
     * @return 如果设置了 [initialize] 且获取成功，返回对应渠道，否则返回[initialize]中的[defaultChannel]
     */
    fun getChannel(): String {
        for (source in sources) {
            // Null or empty results pass on to the next source, and the first non-empty value
            // returns at once. For example, if MetaDataSource gives "" and OtherSource gives "x",
            // then "x" is returned and ApkSource is never asked.
            source.get()?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return defaultChannel
    }

    /**
     * 获取对应[platform]的渠道信息，如果[sources]中不存在对应平台的[ChannelSource]或者获取值为 null，则会返回[initialize]中的[defaultChannel]
     */
    fun getChannelFor(platform: ChannelPlatform): String {
        // Only the first source whose platform matches is asked. Unlike getChannel, an empty
        // string is returned as is, and only null falls back to defaultChannel.
        return sources.firstOrNull { it.getPlatform() == platform }?.get() ?: defaultChannel
    }

    /**
     * 配置应用上下文和默认渠道，*必须*在首次读取之前调用，重复调用会立即返回
     * @param context 应用上下文
     * @param defaultChannel 默认渠道信息
     */
    fun initialize(context: Context, defaultChannel: String) {
        if (initialized) {
            return
        }

        initialized = true
        this.defaultChannel = defaultChannel
        this.appContext = context
    }

    // The names under which the start-up and the screens call it
    fun init(context: Context, defaultChannel: String) = initialize(context, defaultChannel)

    /**
     * Java sees this getter as channelOf(), because getChannel() would clash with the JVM
     * signature of the getChannel function.
     */
    @get:JvmName("channelOf")
    val channel: String get() = getChannel()

    val instance: ChannelManager get() = this
}
