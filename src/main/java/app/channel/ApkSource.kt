/*
 * Reads the channel from the installed APK file, asking ChannelReader's V2 lookup first and V1
 * only when V2 yields null.
 */
package app.channel

import com.tencent.vasdolly.reader.ChannelReader
import java.io.File

class ApkSource : ChannelSource {
    override fun getPlatform(): ChannelPlatform = ChannelPlatform.ApkPlatform

    override fun get(): String? {
        val file = ChannelManager.appContext?.applicationInfo?.sourceDir?.let { File(it) }

        return ChannelReader.getChannelByV2(file) ?: ChannelReader.getChannelByV1(file)
    }
}
