/*
 * Maps a LinkPayload's deep link, cover URL, link URL, channel and task id to and from a
 * JSONObject keyed by StringDecoder.decode results; bad or null text parses to null.
 */
package app.ad.reward

import strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parsePayload(json: String?): LinkPayload? = try{
    // A null input is replaced by an empty string, which JSONObject rejects, so it ends in the
    // catch.
    val o = JSONObject(json?:"")
    // Any absent field becomes an empty string rather than failing the parse.
    LinkPayload(
        deepLink = o.optString(StringDecoder.decode("", "")),
        coverUrl = o.optString(StringDecoder.decode("", "")),
        linkUrl = o.optString(StringDecoder.decode("", "")),
        channel = o.optString(StringDecoder.decode("", "")),
        taskId = o.optString(StringDecoder.decode("", ""))
    )
}catch (e:JSONException){
    null
}

fun LinkPayload.toJson(): JSONObject{
    val o=JSONObject()
    o.put(StringDecoder.decode("", ""),deepLink)
    o.put(StringDecoder.decode("", ""),coverUrl)
    o.put(StringDecoder.decode("", ""),linkUrl)
    o.put(StringDecoder.decode("", ""),channel)
    o.put(StringDecoder.decode("", ""),taskId)
    return o
}
