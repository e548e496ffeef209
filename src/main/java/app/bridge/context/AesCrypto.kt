package app.bridge.context

import android.util.Base64
import okio.ByteString
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/CBC/PKCS5 decryption of Base64 text; the IV is the key's first 16 bytes. */
object AesCrypto {
    @JvmStatic
    fun decryptAesCbc(base64Text: String, key: String): String =
        String(decrypt(Base64.decode(base64Text, Base64.DEFAULT), key.toByteArray()), Charsets.UTF_8)

    fun decrypt(data: ByteArray, key: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key.copyOf(16)))
        return cipher.doFinal(data)
    }
}

/** Decrypts Base64 text read from an encrypted asset. */
fun decryptBase64Aes(encoded: ByteString, key: ByteArray): String =
    String(AesCrypto.decrypt(Base64.decode(encoded.toByteArray(), Base64.DEFAULT), key), Charsets.UTF_8)
