/*
 * Converts StationInfo to and from JSONObject and builds a fixed station. Both directions cover
 * only the six scalar fields, so the list passed as the last constructor argument is never read or
 * written, and a parsed station always gets an empty list.
 */
@file:JvmName("WeatherJson")

package app.poi

import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder as StringPool

fun parseLocation(json: String?): StationInfo? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // null returns null.
        val obj = JSONObject(json ?: "")
        // Missing keys do not fail: optString yields an empty string, optDouble NaN and optInt 0.
        StationInfo(
            obj.optString(StringPool.Codec.decode("", "")),
            obj.optString(StringPool.Codec.decode("", "")),
            obj.optString(StringPool.Codec.decode("", "")),
            obj.optDouble(StringPool.Codec.decode("", "")),
            obj.optDouble(StringPool.Codec.decode("", "")),
            obj.optInt(StringPool.Codec.decode("", "")),
            ArrayList()
        )
    } catch (ignored: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun StationInfo.toJson(): JSONObject {
    val obj = JSONObject()
    obj.putOpt(StringPool.Codec.decode("", ""), name)
    obj.putOpt(StringPool.Codec.decode("", ""), address)
    obj.putOpt(StringPool.Codec.decode("", ""), city)
    // putOpt skips null values; a NaN latitude or longitude, as parseLocation gives for a missing
    // key, makes this throw JSONException.
    obj.putOpt(StringPool.Codec.decode("", ""), latitude)
    obj.putOpt(StringPool.Codec.decode("", ""), longitude)
    obj.putOpt(StringPool.Codec.decode("", ""), errorCode)
    return obj
}

/**
 * Fixed coordinates 39.909187 and 116.397455, errorCode 0 and an empty list.
 */
fun defaultLocation(): StationInfo {
    return StationInfo(
        StringPool.Codec.decode("", ""),
        StringPool.Codec.decode("", ""),
        StringPool.Codec.decode("", ""),
        39.909187,
        116.397455,
        0,
        ArrayList()
    )
}
