/*
 * Converts an AdConfig to and from a JSONObject, using keys from StringDecoder.decode; malformed
 * text parses to null instead of throwing.
 */
package app.ad.reward

import strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseAdConfig(json: String?): AdConfig? = try{
    // A null input becomes an empty string, which JSONObject rejects with a JSONException, so the
    // function returns null.
    val o = JSONObject(json?:"")
    // Missing fields fall back to 0 or an empty string, so parsed app and ad ids are never null.
    AdConfig(
        duration = o.optInt(StringDecoder.decode("", "")),
        platformId = o.optInt(StringDecoder.decode("", "")),
        platformAppId = o.optString(StringDecoder.decode("", "")),
        platformAdId = o.optString(StringDecoder.decode("", ""))
    )
}catch (e:JSONException){
    null
}

fun AdConfig.toJson(): JSONObject{
    val o=JSONObject()
    o.put(StringDecoder.decode("", ""),duration)
    o.put(StringDecoder.decode("", ""),platformId)
    o.put(StringDecoder.decode("", ""),platformAppId)
    o.put(StringDecoder.decode("", ""),platformAdId)
    return o
}
