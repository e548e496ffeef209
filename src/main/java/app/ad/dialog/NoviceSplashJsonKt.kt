/*
 * Converts a NoviceSplashInfo to and from a JSONObject under five StringDecoder-decoded keys,
 * which both directions must share for a round trip to work.
 */
package app.ad.dialog

import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

/**
 * Absent keys don't fail here: optString gives an empty string and optInt gives 0, so only
 * unparseable JSON returns null.
 */
fun fromJson(json: String): NoviceSplashInfo? = try {
    val jsonObject = JSONObject(json)
    NoviceSplashInfo(
        jsonObject.optString(StringDecoder.decode("", "")),
        jsonObject.optInt(StringDecoder.decode("", "")),
        jsonObject.optInt(StringDecoder.decode("", "")),
        jsonObject.optString(StringDecoder.decode("", "")),
        jsonObject.optInt(StringDecoder.decode("", "")),
    )
} catch (e: JSONException) {
    null
}

fun NoviceSplashInfo.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), uuid)
    put(StringDecoder.decode("", ""), slotId)
    put(StringDecoder.decode("", ""), platformId)
    put(StringDecoder.decode("", ""), adId)
    put(StringDecoder.decode("", ""), price)
}
