package metadata

import android.content.Context
import android.content.pm.PackageManager

/** The channel written into the manifest's application meta-data (named "channel"), or null. */
fun Context?.getMetaDataChannel(): String? {
    val context = this ?: return null
    return try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("channel")?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
