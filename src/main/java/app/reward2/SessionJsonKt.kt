/*
 * Converts between JSON text and ContentResponse or ContentData in both directions. parseSession
 * reads a code, a message and a nested object, then passes that object's text to parseTicket. The
 * toJson extensions rebuild the same shape. Parse errors return null instead of throwing.
 */
package app.reward2

import strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseTicket(json: String?): ContentData? =
    try {
        // A null input becomes an empty string, which JSONObject rejects, so the function returns
        // null.
        val obj = JSONObject(json.orEmpty())
        ContentData(
            content = obj.optString(StringDecoder.decode("", "")),
        )
    } catch (_: JSONException) {
        null
    }

fun parseSession(json: String?): ContentResponse? =
    try {
        val obj = JSONObject(json.orEmpty())
        // If the nested object is absent, parseTicket receives null and data ends up null.
        ContentResponse(
            code = obj.optInt(StringDecoder.decode("", "")),
            msg = obj.optString(StringDecoder.decode("", "")),
            data = parseTicket(obj.optJSONObject(StringDecoder.decode("", ""))?.toString()),
        )
    } catch (_: JSONException) {
        null
    }

@Throws(JSONException::class)
fun ContentData.toJson(): JSONObject =
    JSONObject().apply {
        put(StringDecoder.decode("", ""), content)
    }

@Throws(JSONException::class)
fun ContentResponse.toJson(): JSONObject =
    JSONObject().apply {
        put(StringDecoder.decode("", ""), code)
        put(StringDecoder.decode("", ""), msg)
        // A null data value is passed as null, so org.json removes that key.
        put(StringDecoder.decode("", ""), data?.toJson())
    }
