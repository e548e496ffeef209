/*
 * Reads a whole asset file into bytes; all three functions share one body, and use closes the
 * stream even when reading fails.
 */
package assets

import android.content.Context

/** Reads files bundled in the app's assets. */
object AssetReader {
    @JvmStatic fun readAsset(context: Context, name: String): ByteArray = context.assets.open(name).use { it.readBytes() }
    @JvmStatic fun readBytes(context: Context, name: String): ByteArray = readAsset(context, name)
    @JvmStatic fun read(context: Context, name: String): ByteArray = readAsset(context, name)
}
