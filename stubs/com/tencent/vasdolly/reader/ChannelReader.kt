// Stand-in for VasDolly's channel reader (com.tencent.vasdolly:reader), which no registry here serves.
// It reads a channel written into an APK: v1 at the end of the zip comment, v2 as a value of the APK signing block.
package com.tencent.vasdolly.reader

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ChannelReader {
    /** The id under which the channel is kept in the APK signing block. */
    private const val CHANNEL_BLOCK_ID = 0x881155ff.toInt()
    private val SIGNING_BLOCK_MAGIC = "APK Sig Block 42".toByteArray(Charsets.US_ASCII)
    /** The magic that ends a v1 channel comment. */
    private val V1_MAGIC = "ltlovezh".toByteArray(Charsets.US_ASCII)

    /** The channel kept in the zip comment of a v1-signed APK (the channel, its 2-byte length, the magic), or null. */
    @JvmStatic
    fun getChannelByV1(apk: File?): String? {
        if (apk == null || !apk.isFile) return null
        return try {
            val record = RandomAccessFile(apk, "r").use { findEndOfCentralDirectory(it) } ?: return null
            val comment = record.copyOfRange(22, minOf(record.size, 22 + record.getShortAt(20)))
            val end = comment.size - V1_MAGIC.size
            if (end < 2 || !comment.copyOfRange(end, comment.size).contentEquals(V1_MAGIC)) return null
            val length = comment.getShortAt(end - 2)
            if (length > end - 2) return null
            String(comment, end - 2 - length, length, Charsets.UTF_8).takeIf(String::isNotEmpty)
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

    /** The central directory's offset, read from its end record. */
    private fun findCentralDirectoryOffset(file: RandomAccessFile): Long? =
        findEndOfCentralDirectory(file)?.let { it.getIntAt(16).toLong() and 0xffffffffL }

    /** Finds the end-of-central-directory record from the end: the record and the zip comment after it. */
    private fun findEndOfCentralDirectory(file: RandomAccessFile): ByteArray? {
        val length = file.length()
        val tailSize = minOf(length, 22L + 0xffff).toInt()
        val tail = read(file, length - tailSize, tailSize)
        for (i in tailSize - 22 downTo 0) {
            if (tail.getIntAt(i) == 0x06054b50) return tail.copyOfRange(i, tailSize)
        }
        return null
    }

    private fun read(file: RandomAccessFile, offset: Long, size: Int): ByteArray {
        val bytes = ByteArray(size)
        file.seek(offset)
        file.readFully(bytes)
        return bytes
    }

    private fun ByteArray.getShortAt(i: Int) = ByteBuffer.wrap(this, i, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xffff
    private fun ByteArray.getIntAt(i: Int) = ByteBuffer.wrap(this, i, 4).order(ByteOrder.LITTLE_ENDIAN).int
    private fun ByteArray.getLongAt(i: Int) = ByteBuffer.wrap(this, i, 8).order(ByteOrder.LITTLE_ENDIAN).long
}
