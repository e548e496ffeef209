// Stand-in for VasDolly's channel reader (com.tencent.vasdolly:reader), which no registry here serves.
// It reads a channel written into an APK: v1 in the zip comment, v2 as a value of the APK signing block.
package com.tencent.vasdolly.reader

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipFile

object ChannelReader {
    /** The id under which the channel is kept in the APK signing block. */
    private const val CHANNEL_BLOCK_ID = 0x881155ff.toInt()
    private val SIGNING_BLOCK_MAGIC = "APK Sig Block 42".toByteArray(Charsets.US_ASCII)

    /** The channel kept in the zip comment of a v1-signed APK, or null. */
    @JvmStatic
    fun getChannelByV1(apk: File?): String? {
        if (apk == null || !apk.isFile) return null
        return try {
            ZipFile(apk).use { it.comment?.trim()?.takeIf(String::isNotEmpty) }
        } catch (e: Exception) {
            null
        }
    }

    /** The channel kept in the APK signing block of a v2-signed APK, or null. */
    @JvmStatic
    fun getChannelByV2(apk: File?): String? {
        if (apk == null || !apk.isFile) return null
        return try {
            RandomAccessFile(apk, "r").use { file -> readSigningBlockValue(file, CHANNEL_BLOCK_ID) }
                ?.toString(Charsets.UTF_8)?.takeIf(String::isNotEmpty)
        } catch (e: Exception) {
            null
        }
    }

    private fun readSigningBlockValue(file: RandomAccessFile, id: Int): ByteArray? {
        val centralDirOffset = findCentralDirectoryOffset(file) ?: return null
        if (centralDirOffset < 32) return null
        // The block ends with its size (8 bytes) and the magic (16 bytes), just before the central directory
        val footer = read(file, centralDirOffset - 24, 24)
        if (!footer.copyOfRange(8, 24).contentEquals(SIGNING_BLOCK_MAGIC)) return null
        val blockSize = footer.getLongAt(0)
        val blockStart = centralDirOffset - blockSize - 8
        if (blockStart < 0) return null
        // The pairs (8-byte length, 4-byte id, value) lie between the leading size and the footer
        val pairs = ByteBuffer.wrap(read(file, blockStart + 8, (blockSize - 24).toInt())).order(ByteOrder.LITTLE_ENDIAN)
        while (pairs.remaining() >= 12) {
            val length = pairs.long
            if (length < 4 || length > pairs.remaining()) return null
            val pairId = pairs.int
            val value = ByteArray((length - 4).toInt())
            pairs.get(value)
            if (pairId == id) return value
        }
        return null
    }

    /** Finds the end-of-central-directory record from the end and reads the central directory's offset. */
    private fun findCentralDirectoryOffset(file: RandomAccessFile): Long? {
        val length = file.length()
        val tailSize = minOf(length, 22L + 0xffff).toInt()
        val tail = read(file, length - tailSize, tailSize)
        for (i in tailSize - 22 downTo 0) {
            if (tail.getIntAt(i) == 0x06054b50) return tail.getIntAt(i + 16).toLong() and 0xffffffffL
        }
        return null
    }

    private fun read(file: RandomAccessFile, offset: Long, size: Int): ByteArray {
        val bytes = ByteArray(size)
        file.seek(offset)
        file.readFully(bytes)
        return bytes
    }

    private fun ByteArray.getIntAt(i: Int) = ByteBuffer.wrap(this, i, 4).order(ByteOrder.LITTLE_ENDIAN).int
    private fun ByteArray.getLongAt(i: Int) = ByteBuffer.wrap(this, i, 8).order(ByteOrder.LITTLE_ENDIAN).long
}
