/*
 * Finds and reads assets stored either under their plain name or as an encrypted copy with a
 * derived name. The derivation has three steps: hashFileName digests the name with a string
 * resource, its text is used as the key to encrypt the name, and the hex MD5 of that ciphertext is
 * the copy's name. readEncryptedAsset prefers the plain asset and otherwise decrypts the copy with
 * the same key. resolveAssetName applies the same rule but returns only the name. All algorithm
 * names come from StringDecoder.
 */
package com.mobile.assetsfog.decode

import android.content.Context

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

import okio.ByteString.Companion.toByteString
import okio.buffer
import okio.source

import strings.StringDecoder

object AssetDecryptor {
    const val BUFFER_SIZE = 1024

    // Returns the name itself when the plain asset exists, else the name of its encrypted copy.
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun resolveAssetName(context: Context, originalName: String): String {
        return try {
            // Only whether open throws decides the result; any IOException selects the derived
            // name.
            context.assets.open(originalName)
            originalName
        } catch (e: IOException) {
            val hashedKeyString = hashFileName(context, originalName)
            val hashedKeyBytes = hashedKeyString.toByteArray(Charsets.UTF_8)
            val encryptedName = aesEncrypt(originalName.toByteArray(Charsets.UTF_8), hashedKeyBytes)
            
            // An MD5 digest is 16 bytes, so the derived name is 32 lowercase hex characters.
            encryptedName.toByteString().md5().hex()
        }
    }

    fun readEncryptedAsset(context: Context, originalName: String): ByteArray {
        try {
            val source = context.assets.open(originalName).source().buffer()
            return source.use { it.readByteArray() }
        } catch (e: IOException) {
            // plain asset missing or unreadable: fall back to the encrypted copy
        }

        // The key bytes are the UTF-8 of the hex digest text, not the raw digest, so the key
        // length equals that text's length.
        val hashedKeyString = hashFileName(context, originalName)
        val hashedKeyBytes = hashedKeyString.toByteArray(Charsets.UTF_8)
        val secretKey = SecretKeySpec(hashedKeyBytes, StringDecoder.decode("", ""))
        
        // This must match resolveAssetName's derivation exactly, or the encrypted asset is not
        // found.
        val encryptedName = aesEncrypt(originalName.toByteArray(Charsets.UTF_8), hashedKeyBytes)
        val realAssetName = encryptedName.toByteString().md5().hex()
        
        val cipher = Cipher.getInstance(StringDecoder.decode("", ""))
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        val inputStream = context.assets.open(realAssetName)
        val outputStream = ByteArrayOutputStream()
        
        // Closing the CipherInputStream also closes the asset stream it wraps.
        CipherInputStream(inputStream, cipher).use { cis ->
            val buffer = ByteArray(BUFFER_SIZE)
            var bytesRead: Int
            // read returns -1 at end of stream, and only the bytesRead bytes filled on each pass
            // are copied.
            while (cis.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
        }
        return outputStream.toByteArray()
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The same key and cipher always give the same output for the same name, which keeps derived
     * asset names stable across calls.
     */
    fun aesEncrypt(source: ByteArray, aesKey: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(StringDecoder.decode("", ""))
        val secretKey = SecretKeySpec(aesKey, StringDecoder.decode("", ""))
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher.doFinal(source)
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun hashFileName(context: Context, fileName: String): String {
        // The string resource acts as a fixed salt, so changing it changes every derived key and
        // asset name.
        val originFileSign = fileName + "_" + context.getString(R.string.A121zAzz9zz)
        val digest = MessageDigest.getInstance(StringDecoder.decode("", ""))
        val fileHashBytes = digest.digest(originFileSign.toByteArray(Charsets.UTF_8))
        // Each digest byte is formatted by a decoded format string, and the pieces are joined with
        // no separator and lowercased.
        return fileHashBytes.joinToString(separator = "") { StringDecoder.decode("", "").format(it) }.lowercase()
    }
}
