package metadata

import android.content.Context
import android.content.pm.PackageManager
import strings.StringDecoder

/** The channel named in the manifest's application meta-data, if any. */
fun Context?.getMetaDataChannel(): String? = this?.let {
    it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData
        ?.get(StringDecoder.decode("", ""))?.toString()
}
