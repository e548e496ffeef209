/*
 * Reads a whole asset and decrypts it with a key tied to the installed version. The key is the hex
 * MD5 of "versionCode_fileName", so another version code or another file name gives a different
 * key. AppContextHolder must already hold a context, because getContext is called twice to build
 * it.
 */
package app.bridge.context

import android.content.pm.PackageManager
import android.content.res.AssetManager
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.source
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

@Throws(
    PackageManager.NameNotFoundException::class,
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun AssetManager.readEncryptedAsset(fileName: String): String {
    // 以 "versionCode_文件名" 的 MD5 十六进制串作为密钥
    val obfKey =
        "${AppContextHolder.getContext().packageManager.getPackageInfo(
            AppContextHolder.getContext().packageName, 0).versionCode.toString()}_${fileName }"
    // The 32 hex characters of the digest are used as the key bytes passed to decryptBase64Aes,
    // not the 16 raw digest bytes.
    val obfuscatedKey = obfKey.encodeUtf8().md5().hex().toByteArray()

    return open(fileName).source().buffer().use { source ->   // 自动关闭
        val encoded = source.readByteString()  // 一次性读出来
        decryptBase64Aes(encoded, obfuscatedKey)
    }
}
