/*
 * Gets the device advertising identifier from the Huawei HMS identifier client and reports it
 * through an AdIdCallback. fetchId runs the blocking lookup in a global coroutine on the IO
 * dispatcher, so the callback fires on that background thread and never on the caller's thread.
 * isAvailable answers synchronously on the calling thread.
 */
package advertising.id

import Eoo567oo8Eo.AdIdCallback
import Eoo567oo8Eo.AdIdError
import adid.AdIdProvider
import logging.Logger as DebugLog
import android.content.Context
import strings.StringDecoder as Decoder
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdvertisingIdHelper(private val context: Context) : AdIdProvider {

    @OptIn(DelicateCoroutinesApi::class)
    override fun fetchId(getter: AdIdCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            DebugLog.log(Decoder.decode("", ""))

            // Any exception from the lookup becomes null, so a failed lookup and a missing result
            // both end in onError.
            val adIdInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                null
            }

            if (adIdInfo == null) {
                getter?.onError(AdIdError(Decoder.decode("", "")))
                return@launch
            }

            // When the user has limited ad tracking, the callback gets an error instead of the id.
            if (adIdInfo.isLimitAdTrackingEnabled) {
                getter?.onError(AdIdError(Decoder.decode("", "")))
                return@launch
            }

            DebugLog.log(Decoder.decode("", ""))
            getter?.onSuccess(adIdInfo.id)
        }
    }

    override fun isAvailable(): Boolean {
        // Available when the ad id service reports it or one of the checked packages is installed
        return try {
            val adIdAvailable = AdvertisingIdClient.isAdvertisingIdAvailable(context)
            adIdAvailable ||
                context.packageManager.getPackageInfo(Decoder.decode("", ""), 0) != null ||
                context.packageManager.getPackageInfo(Decoder.decode("", ""), 0) != null ||
                context.packageManager.getPackageInfo(Decoder.decode("", ""), 0) != null
        } catch (e: Exception) {
            // An exception from either the service check or the PackageManager lookups is logged
            // and reported as unavailable.
            DebugLog.log(e)
            false
        }
    }
}
