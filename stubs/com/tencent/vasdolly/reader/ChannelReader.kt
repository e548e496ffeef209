// Stand-in for the channel reader of VasDolly (reader 3.0.6 is not on Maven Central). It reads a channel kept as
// the APK's zip comment; the one kept in the v2 signing block is not read, so getChannelByV2 finds none.
package com.tencent.vasdolly.reader

import java.io.File
import java.util.zip.ZipFile

object ChannelReader {
    @JvmStatic
    fun getChannelByV1(file: File?): String? = try {
        file?.let { f -> ZipFile(f).use { it.comment?.takeIf { c -> c.isNotEmpty() } } }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getChannelByV2(file: File?): String? = null
}
