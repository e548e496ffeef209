/*
 * Looks up the device advertising identifier on an IO coroutine and reports it through an optional
 * callback. fetchId returns at once, and the callback later fires on an IO thread with either a
 * failure or the identifier; isAvailable answers synchronously.
 */
package advertising.id

import Eoo567oo8Eo.AdIdCallback
import jalmevex.AdIdContract
import Eoo567oo8Eo.AdIdError
import logging.Logger as DebugLog
import android.content.Context
import com.hihonor.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import strings.StringDecoder

class AdvertisingIdProvider(private val context: Context) : AdIdContract {
    override fun fetchId(getter: AdIdCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            DebugLog.log(StringDecoder.decode("", ""))

            val advertisingIdInfo: AdvertisingIdClient.Info? =
                AdvertisingIdClient.getAdvertisingIdInfo(context)

            // A null info result and a set limit flag both end in onFailure; with a null getter,
            // no outcome is delivered at all.
            when {
                advertisingIdInfo == null -> {
                    getter?.onFailure(AdIdError(StringDecoder.decode("", "")))
                }
                advertisingIdInfo.isLimit -> {
                    getter?.onFailure(AdIdError(StringDecoder.decode("", "")))
                }
                else -> {
                    DebugLog.log(StringDecoder.decode("", ""))
                    // The id itself may still be null and goes to onSuccess unchanged.
                    val advertisingId: String? = advertisingIdInfo.id
                    getter?.onSuccess(advertisingId)
                }
            }
        }
    }

    override fun isAvailable(): Boolean {
        return AdvertisingIdClient.isAdvertisingIdAvailable(context)
    }
}
