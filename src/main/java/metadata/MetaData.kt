package metadata

import android.content.Context
import android.content.pm.PackageManager
import strings.StringDecoder

/** The channel written into the manifest's application meta-data, or null. */
fun Context?.getMetaDataChannel(): String? {
    val context = this ?: return null
    return try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(StringDecoder.decode("", ""))?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
