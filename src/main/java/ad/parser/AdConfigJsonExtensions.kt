/*
 * Reads and writes one AdConfig (platform id, ad id, model, price, enable) as a JSON object whose
 * keys come from StringDecoder, so both functions must decode the same keys.
 */
package ad.parser

import org.json.JSONException
import org.json.JSONObject

import strings.StringDecoder

fun fromJson(json: String?): AdConfig? {
    try {
        // The opt reads give 0 or empty text for absent fields, so only null or malformed JSON
        // returns null.
        val obj = JSONObject(json ?: "")
        val platformId = obj.optInt(StringDecoder.decode("", ""))
        val adId = obj.optString(StringDecoder.decode("", ""))
        val model = obj.optString(StringDecoder.decode("", ""))
        val price = obj.optInt(StringDecoder.decode("", ""))
        val enable = obj.optInt(StringDecoder.decode("", ""))
        return AdConfig(platformId, adId, model, price, enable)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return null
}

@Throws(JSONException::class)
fun AdConfig.toJson() : JSONObject {
    val obj = JSONObject()

    obj.put(StringDecoder.decode("", ""), platformId)
    obj.put(StringDecoder.decode("", ""), adId)
    obj.put(StringDecoder.decode("", ""), model)
    obj.put(StringDecoder.decode("", ""), price)
    obj.put(StringDecoder.decode("", ""), enable)

    return obj
}
