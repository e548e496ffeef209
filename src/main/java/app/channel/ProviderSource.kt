/*
 * Gets the channel from a content provider and keeps it in memory, checking a private
 * SharedPreferences value before calling the provider. On a cache miss it passes this package's
 * name to the provider, parses the returned JSON and keeps the chosen string. Failures are logged
 * and give null.
 */
package app.channel

import strings.StringDecoder
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import org.json.JSONObject

class ProviderSource : ChannelSource {
    /**
     * Created on first use. If ChannelManager had no context at that moment, the lazy value stays
     * null for the life of this object.
     */
    private val preferences by lazy {

        ChannelManager.appContext?.getSharedPreferences(
            StringDecoder.decode("", ""), Context.MODE_PRIVATE
        )
    }
    private var cachedChannel: String? = null

    override fun getPlatform(): ChannelPlatform = ChannelPlatform.ProviderPlatform

    override fun get(): String? {
        // A null cache means no value has been found yet, so both the preferences and the provider
        // are tried again on every call until one succeeds.
        if (cachedChannel == null) {
            cachedChannel = preferences?.getString(StringDecoder.decode("", ""), null)
        }

        if (cachedChannel == null) {
            try {
                val bundle = Bundle()
                bundle.putString(StringDecoder.decode("", ""), ChannelManager.appContext?.packageName)
                // The call gives null when there is no context or no result, and then the cache
                // stays unset.
                val outBundle: Bundle? = ChannelManager.appContext?.contentResolver?.call(
                    Uri.parse(StringDecoder.decode("", "")),
                    StringDecoder.decode("", ""), null, bundle
                )
                if (outBundle != null) {
                    val channel = outBundle.getString(StringDecoder.decode("", ""))
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + channel)
                    if (channel != null) {
                        // Malformed text throws JSONException, which the catch below logs, leaving
                        // cachedChannel null. optInt gives 0 for a missing key, and optString
                        // gives an empty string, which is then cached.
                        val jsonObject = JSONObject(channel)
                        // The parsed value is kept for later calls
                        cachedChannel = if (jsonObject.optInt(StringDecoder.decode("", "")) == 0) {
                            jsonObject.optString(StringDecoder.decode("", ""))
                        } else {
                            jsonObject.optString(StringDecoder.decode("", ""))
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e)
            }
        }
        // This may be an empty string, which getChannel treats as no result.
        return cachedChannel
    }
}
